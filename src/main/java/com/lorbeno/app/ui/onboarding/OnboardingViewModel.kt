package com.lorbeno.app.ui.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.language.AppPreferences

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class OnboardingViewModel @Inject constructor(
    private val preferences: AppPreferences
) : ViewModel() {

    /**
     * Starts with no value, so observers are not called until one is set.
     */
    private val _accepted = MutableLiveData<Boolean?>()
    val accepted: MutableLiveData<Boolean?> = _accepted

}
