package com.pelvidex.app.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.pelvidex.app.data.repository.PelviDexRepository
import com.pelvidex.app.feature.achievements.worker.AchievementReminderWorker
import com.pelvidex.app.feature.goals.worker.GoalReminderWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import unnamed.EventReminderWorker

/**
 * Builds the app's workers with the repository; other class names are left to WorkManager's default.
 */
class HiltWorkerFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: PelviDexRepository
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = when (workerClassName) {
        GoalReminderWorker::class.java.name -> GoalReminderWorker(context, workerParameters, repository)
        EventReminderWorker::class.java.name -> EventReminderWorker(context, workerParameters, repository)
        AchievementReminderWorker::class.java.name -> AchievementReminderWorker(context, workerParameters)
        else -> null
    }
}
