package com.lorbeno.app.ui.results

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.n_2

import app.language.AppPreferences

import com.lorbeno.app.data.models.TestResult

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import net.jalvitra.ResultRepository

@HiltViewModel
class TestResultsViewModel @Inject constructor(
    val preferences: AppPreferences,
    private val repository: ResultRepository
) : ViewModel() {
    
    /**
     * No initial value, so observers receive nothing until the first assignment.
     */
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    
    private val _busy = MutableLiveData<Boolean>()
    val busy: LiveData<Boolean> = _busy
    
    private val _statusMessage = MutableLiveData<String>()
    val statusMessage: LiveData<String> = _statusMessage
    
    private val _exportStatus = MutableLiveData<Any>()
    
    private val _shareStatus = MutableLiveData<Any>()
    
    private val _selectedResult = MutableLiveData<TestResult?>()
    val selectedResult: LiveData<TestResult?> = _selectedResult
    
    /**
     * Exposed as a mutable field, unlike the read-only pairs around it, so callers may set it
     * directly.
     */
    val currentResult = MutableLiveData<TestResult?>()
    
    val latestResult: LiveData<TestResult?> = n_2.a(repository.testResultDao.observeLatest())
    
    init {
        // Starts false so observers of busy get a defined value at once.
        _busy.value = false
    }

}
