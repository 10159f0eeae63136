package com.lorbeno.app.data.network

/**
 * Upload form of one test, with its texts in English.
 */
data class TestDetailDto(
    val id: String,
    val name: String,
    val description: String,
    val category: String,
    val categoryId: String,
    val loaHighRequirement: String,
    val passed: Boolean,
    val details: String,
    val technicalDetails: Map<String, String>,
    val history: List<TestHistoryDto>
)
