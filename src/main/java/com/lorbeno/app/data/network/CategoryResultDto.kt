package com.lorbeno.app.data.network

/**
 * Upload form of one category, with its name in English.
 */
data class CategoryResultDto(
    val id: String,
    val name: String,
    val icon: String,
    val color: String,
    val passed: Boolean,
    val passedTests: Int,
    val totalTests: Int,
    val details: List<TestDetailDto>
)
