/*
 * Parcelable summary of one category's test outcome, bundling its per-test details for passing
 * between Android components.
 */
package com.lorbeno.app.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code from these constructor properties.
 */
@Parcelize
data class CategoryResult(
    val id: String,
    val name: String,
    val icon: String,
    val color: String,
    val passed: Boolean,
    val passedTests: Int,
    val totalTests: Int,
    val details: List<TestDetail>
) : Parcelable
