/*
 * Parcelable record of one test's outcome, with optional key-value technical data and a list of
 * past results.
 */
package com.lorbeno.app.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defaults let callers leave out technical details and history, giving empty collections.
 */
@Parcelize
data class TestDetail(
    val id: String,
    val name: String,
    val description: String,
    val category: String,
    val categoryId: String,
    val loaHighRequirement: String,
    val passed: Boolean,
    val details: String,
    val technicalDetails: Map<String, String> = emptyMap(),
    val history: List<TestHistory> = emptyList()
) : Parcelable
