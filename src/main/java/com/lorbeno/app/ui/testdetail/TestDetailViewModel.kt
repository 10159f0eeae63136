package com.lorbeno.app.ui.testdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorbeno.app.data.models.TestDetail
import com.lorbeno.app.data.models.TestResult

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import l6.LatestResultLoader
import l6.TestResultByIdLoader

import net.jalvitra.ResultRepository

@HiltViewModel
class TestDetailViewModel @Inject constructor(
    val repository: ResultRepository
) : ViewModel() {
    
    val _result = MutableLiveData<TestResult?>()
    val result: LiveData<TestResult?> = _result
    
    val _detail = MutableLiveData<TestDetail?>()
    val detail: LiveData<TestDetail?> = _detail
    
    val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading
    
    val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    fun loadLatestResult() {
        // Set before launching, so the spinner shows even if the coroutine starts late.
        _loading.value = true
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the loader sets values directly.
            LatestResultLoader(this@TestDetailViewModel).load()
        }
    }

    /**
     * Each call starts a separate coroutine and earlier ones are not cancelled, so with
     * overlapping calls the last one to finish wins.
     */
    fun loadTestResult(id: Long) {
        _loading.value = true
        viewModelScope.launch {
            TestResultByIdLoader(this@TestDetailViewModel, id).load()
        }
    }
}
