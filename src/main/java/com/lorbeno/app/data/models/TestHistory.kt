/*
 * Parcelable pair of a date string and whether the test passed on it.
 */
package com.lorbeno.app.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TestHistory(
    val date: String,
    val passed: Boolean
) : Parcelable
