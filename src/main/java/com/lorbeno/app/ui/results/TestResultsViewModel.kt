/*
 * Holds the results screen's state as LiveData pairs, with a public mutable field for writers and
 * a read-only view for observers. loadResult and sendResults each set loading to true and then
 * launch work in viewModelScope, handing the view model itself to LoadResultCoroutine or
 * SendResultsCoroutine. Because the mutable fields are public, code holding the view model can set
 * them. latestResult follows the DAO's latest-result stream independently of both loads.
 */
package com.lorbeno.app.ui.results

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import app.results.LoadResultCoroutine
import app.results.SendResultsCoroutine

import app.language.AppPreferences

import com.lorbeno.app.data.models.TestResult

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import net.jalvitra.ResultRepository

@HiltViewModel
class TestResultsViewModel @Inject constructor(
    val preferences: AppPreferences,
    val repository: ResultRepository
) : ViewModel() {
    
    /**
     * Has no value until a load starts, unlike busyState, which init sets to false.
     */
    val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState
    
    val busyState = MutableLiveData<Boolean>()
    val busy: LiveData<Boolean> = busyState
    
    val statusMessageState = MutableLiveData<String>()
    val statusMessage: LiveData<String> = statusMessageState
    
    private val _exportStatus = MutableLiveData<Any>()
    
    private val _shareStatus = MutableLiveData<Any>()
    
    val selectedResultState = MutableLiveData<TestResult?>()
    val selectedResult: LiveData<TestResult?> = selectedResultState
    
    val currentResult = MutableLiveData<TestResult?>()

    /**
     * Starts at CSV so the export button always writes a report; callers may pick another.
     */
    val selectedExportFormat = MutableLiveData(ExportFormat.CSV)
    
    /**
     * asLiveData collects the DAO flow only while this LiveData has active observers.
     */
    val latestResult: LiveData<TestResult?> = repository.testResultDao.observeLatest().asLiveData()
    
    init {
        busyState.value = false
    }

    /**
     * The coroutine is launched after loading is set, so observers see true before any work runs.
     */
    fun loadResult(id: Long) {
        loadingState.value = true
        viewModelScope.launch { LoadResultCoroutine(this@TestResultsViewModel, id).run() }
    }

    fun sendResults(id: Long) {
        loadingState.value = true
        viewModelScope.launch {
            // If no result has this id, the let block is skipped and nothing further happens.
            repository.getResultById(id)?.let { SendResultsCoroutine(this@TestResultsViewModel, it).run() }
        }
    }

}
