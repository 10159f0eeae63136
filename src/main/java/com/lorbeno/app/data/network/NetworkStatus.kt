package com.lorbeno.app.data.network

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the application context for network-state queries; nothing queries it yet.
 */
@Singleton
class NetworkStatus @Inject constructor(
    @ApplicationContext private val context: Context
)
