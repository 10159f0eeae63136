package com.lorbeno.app

import androidx.work.Configuration
import app.di.HiltApplicationBase
import dagger.hilt.android.HiltAndroidApp

/**
 * WorkManager initialises on demand from this configuration the first time it is asked for.
 */
@HiltAndroidApp
class LorbeNoApp : HiltApplicationBase(), Configuration.Provider {
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()
}
