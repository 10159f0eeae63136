/*
 * Exposes the installed app's version name to AboutFragment, read through the context that
 * AppPreferences holds.
 */
package com.lorbeno.app.ui.about

import androidx.lifecycle.ViewModel

import app.language.AppPreferences

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import net.jalvitra.ResultRepository

/**
 * Hilt supplies both constructor arguments; only preferences is read here, for its context.
 */
@HiltViewModel
class AboutViewModel @Inject constructor(
    private val preferences: AppPreferences,
    private val repository: ResultRepository
) : ViewModel() {

    /**
     * The installed package's version name, as the manifest declares it.
     */
    val versionName: String
        get() = preferences.context.packageManager
            .getPackageInfo(preferences.context.packageName, 0).versionName.orEmpty()
}
