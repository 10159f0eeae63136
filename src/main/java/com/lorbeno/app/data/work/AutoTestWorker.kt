package com.lorbeno.app.data.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.di.SingletonComponentImpl
import dagger.hilt.internal.GeneratedComponentManager
import dashboard.runSecurityTests

/**
 * Runs the security tests in the background and stores the run; DashboardViewModel enqueues it
 * while the auto_test setting is on.
 */
class AutoTestWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // The app's own singleton graph supplies the settings and the repository.
        val component = (applicationContext as GeneratedComponentManager<*>).generatedComponent() as SingletonComponentImpl
        component.repositoryProvider.get().saveResult(runSecurityTests(component.preferencesProvider.get()))
        return Result.success()
    }
}
