/*
 * Checks the repository and Room database against real storage under Robolectric. Rows are
 * compared after resetting id to 0, since the database assigns ids, which also fixes the order
 * each query returns. Other checks cover that progress is unique per goal and date, that progress
 * is removed with its goal, and that a second database instance built by AppModule reads what the
 * repository wrote.
 */
package com.pelvidex.app.data

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.pelvidex.app.BootReceiver
import com.pelvidex.app.PelviDexApplication
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.PomodoroSession
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.data.model.SessionStatus
import com.pelvidex.app.di.AppModule
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val app = ApplicationProvider.getApplicationContext<PelviDexApplication>()
    // The receiver is injected from the app's Hilt graph in onReceive; a non-boot intent does nothing else.
    private val repository = BootReceiver().apply { onReceive(app, Intent("test")) }.repository
    /**
     * A leap day tests date conversion on a day that does not exist every year. Adding one day
     * gives 1 March.
     */
    private val day = LocalDate.of(2024, 2, 29)

    @Test
    fun everyEntityIsStoredAndReadBackWithItsDates() = runBlocking {
        val goals = listOf(
            Goal(title = "Kegels", target = 10, deadline = day, isHabitual = true, reminderHour = 8, streak = 2),
            Goal(title = "Walk", isCompleted = true, dateCompleted = day.plusDays(1), description = "d")
        )
        val ids = goals.map { repository.insertGoal(it).toInt() }
        // All goals are expected in reverse insertion order, so "Walk" comes before "Kegels".
        assertEquals(goals.reversed(), repository.getAllGoals().first().map { it.copy(id = 0) })
        // Looking a goal up by id returns it with that id set.
        assertEquals(goals[0].copy(id = ids[0]), repository.getGoalById(ids[0]))

        val events = listOf(Event(title = "Physio", date = day.plusDays(3), reminder = "1h"), Event(title = "Check", date = day, notes = "n"))
        events.forEach { repository.insertEvent(it) }
        // Events are also expected in reverse insertion order, which here is the same as ascending
        // date: "Check" on 29 Feb, then "Physio" on 3 Mar.
        assertEquals(events.reversed(), repository.getAllEvents().first().map { it.copy(id = 0) })

        // Subtracting a year from 29 Feb 2024 gives 28 Feb 2023. Achievements are expected back in
        // insertion order.
        val achievements = listOf(Achievement(title = "A", date = day, rating = 4), Achievement(title = "B", date = day.minusYears(1), isMilestone = true))
        achievements.forEach { repository.insertAchievement(it) }
        assertEquals(achievements, repository.getAllAchievements().first().map { it.copy(id = 0) })

        // Seconds and a null completedAt must survive storage, and sessions are expected in
        // insertion order.
        val start = LocalDateTime.of(2024, 3, 1, 9, 30, 15)
        val sessions = listOf(
            PomodoroSession(title = "Focus", durationSeconds = 1500, completedAt = null, startedAt = start, status = SessionStatus.IN_PROGRESS, timeSpent = 0),
            PomodoroSession(title = "Break", durationSeconds = 300, completedAt = start.plusMinutes(5), startedAt = start, status = SessionStatus.COMPLETED, timeSpent = 300)
        )
        sessions.forEach { repository.insertPomodoroSession(it) }
        assertEquals(sessions, repository.getAllPomodoroSessions().first().map { it.copy(id = 0) })

        val progress = listOf(ProgressDate(goalId = ids[0], date = day, unitsCompleted = 2, note = "ok"), ProgressDate(goalId = ids[0], date = day.plusDays(1), unitsCompleted = 3))
        progress.forEach { repository.insertProgressDate(it) }
        assertEquals(progress, repository.getProgressDates(ids[0]).first().map { it.copy(id = 0) })
        // Only the first row falls on day, so the query for that date returns just that row.
        assertEquals(progress.take(1), repository.getProgressDatesForDate(day).first().map { it.copy(id = 0) })
    }

    @Test
    fun progressIsOneRowPerGoalAndDateAndGoesWithItsGoal() = runBlocking {
        val id = repository.insertGoal(Goal(title = "G")).toInt()
        val other = repository.insertGoal(Goal(title = "H")).toInt()
        repository.insertProgressDate(ProgressDate(goalId = id, date = day, unitsCompleted = 1))
        // Same goal and date as the row before: the expected result keeps only this later row, 4
        // units with "again".
        repository.insertProgressDate(ProgressDate(goalId = id, date = day, unitsCompleted = 4, note = "again"))
        repository.insertProgressDate(ProgressDate(goalId = other, date = day, unitsCompleted = 1))
        assertEquals(listOf(4 to "again"), repository.getProgressDates(id).first().map { it.unitsCompleted to it.note })

        // Deleting the goal must also remove its progress rows, while the other goal's row on the
        // same date stays.
        repository.deleteGoal(repository.getGoalById(id)!!)
        assertNull(repository.getGoalById(id))
        assertEquals(emptyList<ProgressDate>(), repository.getProgressDates(id).first())
        assertEquals(1, repository.getProgressDates(other).first().size)
    }

    @Test
    fun databaseFileOpensAgainAfterClosing() = runBlocking {
        repository.insertGoal(Goal(title = "Kept", deadline = day))
        // A separate instance on the same database file, built by AppModule rather than taken from
        // the repository.
        val first = AppModule.providePelviDexDatabase(app)
        first.goalDao().insertGoal(Goal(title = "Added"))
        // Closing the first instance before reopening checks that the file opens again. The
        // reopened instance must return both rows, newest first, with the deadline intact or null.
        first.close()
        val second = AppModule.providePelviDexDatabase(app)
        assertEquals(listOf("Added" to null, "Kept" to day), second.goalDao().getAllGoals().first().map { it.title to it.deadline })
        second.close()
    }
}
