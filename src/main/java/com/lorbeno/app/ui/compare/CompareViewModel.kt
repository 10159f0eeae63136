/*
 * Exposes every stored test result as LiveData for a comparison screen, alongside private holders
 * for a left and right result, per-category comparison lines, an overall difference and
 * recommendation lines.
 */
package com.lorbeno.app.ui.compare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import net.jalvitra.ResultRepository

@HiltViewModel
class CompareViewModel @Inject constructor(
    repository: ResultRepository
) : ViewModel() {
    private val _leftResult = MutableLiveData<Any?>()
    private val _rightResult = MutableLiveData<Any?>()
    private val _categoryComparison = MutableLiveData<List<String>>()
    private val _overallDifference = MutableLiveData<String>()
    private val _recommendations = MutableLiveData<List<String>>()

    /**
     * asLiveData collects the DAO flow only while an observer is active, and each emitted list
     * becomes the next value.
     */
    val latestResults =
        repository.testResultDao
            .observeAll()
            .asLiveData()
}
