package com.lorbeno.app.data.network

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Queue for uploads made while offline; nothing uses it yet.
 */
@Singleton
class OfflineQueue @Inject constructor()
