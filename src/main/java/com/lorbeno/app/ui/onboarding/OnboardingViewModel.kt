/*
 * Stores the user's onboarding consent in AppPreferences, then publishes it on accepted for
 * OnboardingFragment.
 */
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

    private val _accepted = MutableLiveData<Boolean?>()
    /**
     * This holds null until completeOnboarding sets it.
     */
    val accepted: MutableLiveData<Boolean?> = _accepted

    /**
     * Stores the data-collection choice and marks onboarding done, then publishes the choice.
     */
    fun completeOnboarding(dataCollection: Boolean) {
        preferences.setConsent(dataCollection)
        // apply updates memory immediately and writes to disk in the background.
        preferences.sharedPreferences.edit().putBoolean("onboarding_completed", true).apply()
        _accepted.value = dataCollection
    }
}
