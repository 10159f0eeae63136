/*
 * Supplies the history screen with test results for a chosen period as LiveData. periodSource
 * starts at ALL, and switchMap replaces the DAO query whenever the period changes. hasResults and
 * scoreData are both derived from that one results stream.
 */
package com.lorbeno.app.ui.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.lorbeno.app.data.models.TestResult

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.flow.Flow

import net.jalvitra.ResultRepository

import java.util.Calendar

import javax.inject.Inject

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val repository: ResultRepository
) : ViewModel() {

    private val periodSource = MutableLiveData(ResultRepository.Period.ALL)

    /**
     * Each new period builds a fresh query. At 10:00, TODAY spans 10:00 the previous day to 10:00
     * now, a rolling window rather than a calendar day.
     */
    private val results = periodSource.switchMap { period ->
        val calendar = Calendar.getInstance()
        // This instant is read before add moves the calendar back, so it stays the upper bound.
        val now = calendar.time
        // Every period except ALL covers the span from one calendar unit ago until now
        val field = when (period) {
            ResultRepository.Period.TODAY -> Calendar.DAY_OF_YEAR
            ResultRepository.Period.MONTH -> Calendar.MONTH
            ResultRepository.Period.YEAR -> Calendar.YEAR
            ResultRepository.Period.ALL -> null
        }
        val flow: Flow<List<TestResult>> = if (field == null) {
            repository.testResultDao.observeAll()
        } else {
            calendar.add(field, -1)
            repository.testResultDao.observeBetween(calendar.time, now)
        }
        // asLiveData collects the DAO flow only while something observes it.
        flow.asLiveData()
    }

    /**
     * This gives no value until the first query emission arrives.
     */
    val hasResults = results.map { !it.isEmpty() }

    /**
     * Oldest testDate first (rows migrated from version 2 all carry timestamp 0).
     */
    val scoreData = results.map { list ->
        list.sortedBy { it.testDate }.map { it.overallScore }
    }
}
