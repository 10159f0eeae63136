package com.lorbeno.app

import app.di.HiltApplicationBase
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class LorbeNoApp : HiltApplicationBase()
