package com.lorbeno.app.data.network

/**
 * Upload form of a test run, as TestResultMapper fills it.
 */
data class TestResultDto(
    val id: Long,
    val testDate: String,
    val overallScore: Int,
    val passedTests: Int,
    val totalTests: Int,
    val deviceModel: String,
    val manufacturer: String,
    val androidVersion: String,
    val patchLevel: String,
    val deviceId: String,
    val hardware: String,
    val board: String,
    val brand: String,
    val device: String,
    val product: String,
    val categoryResults: List<CategoryResultDto>,
    val notes: String?,
    val appVersion: String,
    val createdAt: Long
)
