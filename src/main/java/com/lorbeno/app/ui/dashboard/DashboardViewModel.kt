/*
 * Serves the dashboard its state. It provides the latest stored test as LiveData, plus message,
 * running and busy flags that outside code may set. It also exposes a read-only score and this
 * device's build details. On creation it can queue one background auto-test run when the user has
 * enabled it.
 */
package com.lorbeno.app.ui.dashboard

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.lorbeno.app.data.work.AutoTestWorker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.language.AppPreferences
import net.jalvitra.ResultRepository

@HiltViewModel
class DashboardViewModel @Inject constructor(
    val repository: ResultRepository,
    val preferences: AppPreferences,
    workManager: WorkManager
) : ViewModel() {
    val latestTest =
        repository.testResultDao
            .observeLatest()
            .asLiveData()

    private val _message = MutableLiveData<String>()
    /**
     * The public type is MutableLiveData, the same object as the private field, so observers and
     * other classes can post to it directly.
     */
    val message: MutableLiveData<String> = _message
    private val _testRunning = MutableLiveData<Boolean>()
    val testRunning: MutableLiveData<Boolean> = _testRunning
    private val _busy = MutableLiveData<Boolean>()
    val busy: MutableLiveData<Boolean> = _busy
    private val _score = MutableLiveData<Long>()
    /**
     * Only a read-only view leaves the class; the score is changed through _score alone.
     */
    val score: LiveData<Long> = _score

    // This device's values, shown while no run is stored.
    val deviceModel: String = Build.MODEL
    val androidVersion: String = Build.VERSION.RELEASE
    val patchLevel: String = Build.VERSION.SECURITY_PATCH

    init {
        if (preferences.sharedPreferences.getBoolean("auto_test", false)) {
            // Because this runs in init, it enqueues a new one-time request for each ViewModel
            // instance, not for each rotation. The request is not unique work, so repeated
            // creations can queue several runs.
            workManager.enqueue(
                listOf(
                    OneTimeWorkRequestBuilder<AutoTestWorker>().build()
                )
            )
        }
        // busy starts at false so its observer gets an initial idle state. testRunning and message
        // have no value until something sets them.
        _busy.value = false
    }
}
