package com.lorbeno.app.data.network

/**
 * Upload form of one earlier outcome of a test.
 */
data class TestHistoryDto(
    val date: String,
    val passed: Boolean
)
