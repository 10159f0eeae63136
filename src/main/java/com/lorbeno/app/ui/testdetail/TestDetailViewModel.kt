/*
 * Holds the test-detail screen's state as public mutable LiveData paired with read-only views.
 * Each load method sets loading to true, then launches a loader in viewModelScope and passes it
 * the view model. LatestResultLoader and TestResultByIdLoader can then set result, detail, loading
 * and error through the public fields.
 */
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
    
    val resultState = MutableLiveData<TestResult?>()
    val result: LiveData<TestResult?> = resultState
    
    val detailState = MutableLiveData<TestDetail?>()
    val detail: LiveData<TestDetail?> = detailState
    
    val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState
    
    /**
     * Nullable, so it can hold no message.
     */
    val errorState = MutableLiveData<String?>()
    val error: LiveData<String?> = errorState

    fun loadLatestResult() {
        loadingState.value = true
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so the loader sets values directly.
            LatestResultLoader(this@TestDetailViewModel).load()
        }
    }

    fun loadTestResult(id: Long) {
        loadingState.value = true
        viewModelScope.launch {
            // The id is passed unchanged; the fragment only calls this with ids above zero.
            TestResultByIdLoader(this@TestDetailViewModel, id).load()
        }
    }
}
