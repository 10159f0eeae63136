/*
 * Holds one device test run as a Room row in test_results: scores, build fields of the device and
 * per-category results, and is Parcelable so it can be passed in an Intent or Bundle.
 */
package com.lorbeno.app.data.models

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * An id of 0 lets Room assign the key on insert, and the Date and CategoryResult list columns need
 * type converters on the database.
 */
@Parcelize
@Entity(tableName = "test_results")
data class TestResult(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val testDate: Date,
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
    val categoryResults: List<CategoryResult>,
    val notes: String? = null, // Es opcional.
    val appVersion: String = "1.0.0", // Versión de la app
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable
