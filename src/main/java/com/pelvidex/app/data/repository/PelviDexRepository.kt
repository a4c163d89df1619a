/*
 * Gives the view models a single entry point to stored goals, events, achievements, progress dates
 * and pomodoro sessions. Almost every method forwards to one DAO call. The only logic added is the
 * choice between insert and update for goals and events, based on an id of 0. Reads return Flows
 * that the DAOs re-emit on table changes, and writes suspend.
 */
package com.pelvidex.app.data.repository

import com.pelvidex.app.data.dao.AchievementDao
import com.pelvidex.app.data.dao.EventDao
import com.pelvidex.app.data.dao.GoalDao
import com.pelvidex.app.data.dao.PomodoroDao
import com.pelvidex.app.data.dao.ProgressDateDao
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.PomodoroSession
import com.pelvidex.app.data.model.ProgressDate
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PelviDexRepository @Inject constructor(
    private val goalDao: GoalDao,
    private val eventDao: EventDao,
    private val achievementDao: AchievementDao,
    private val progressDateDao: ProgressDateDao,
    private val pomodoroDao: PomodoroDao
) {
    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getAllGoals()
     * function below. Each of the two calls makes its own Flow from the DAO.
     */
    @get:JvmName("allGoals")
    val allGoals: Flow<List<Goal>> = goalDao.getAllGoals()

    fun getAllGoals(): Flow<List<Goal>> = goalDao.getAllGoals()

    suspend fun getGoalById(goalId: Int): Goal? = goalDao.getGoalById(goalId)

    /**
     * Returns the row id from the DAO, which is the generated key for a goal passed with id 0.
     */
    suspend fun insertGoal(goal: Goal): Long = goalDao.insertGoal(goal)

    suspend fun updateGoal(goal: Goal) = goalDao.updateGoal(goal)

    /**
     * A goal with id 0 has never been stored, so it is inserted; any other id is updated.
     */
    suspend fun insertOrUpdateGoal(goal: Goal) {
        // For example, a goal with id 0 is inserted and given a new key, and a goal with id 5 is
        // updated. If no row 5 exists, the update matches nothing and nothing is stored.
        if (goal.id == 0) goalDao.insertGoal(goal) else goalDao.updateGoal(goal)
    }

    suspend fun deleteGoal(goal: Goal) = goalDao.deleteGoal(goal)

    fun getAllEvents(): Flow<List<Event>> = eventDao.getAllEvents()

    suspend fun insertEvent(event: Event) = eventDao.insertEvent(event)

    suspend fun updateEvent(event: Event) = eventDao.updateEvent(event)

    /**
     * The same id rule as for goals, but insertEvent returns nothing, so a new event's key is not
     * available here.
     */
    suspend fun insertOrUpdateEvent(event: Event) {
        if (event.id == 0) eventDao.insertEvent(event) else eventDao.updateEvent(event)
    }

    suspend fun deleteEvent(event: Event) = eventDao.deleteEvent(event)

    fun getAllAchievements(): Flow<List<Achievement>> = achievementDao.getAllAchievements()

    suspend fun insertAchievement(achievement: Achievement) = achievementDao.insertAchievement(achievement)

    suspend fun updateAchievement(achievement: Achievement) = achievementDao.updateAchievement(achievement)

    suspend fun deleteAchievement(achievement: Achievement) = achievementDao.deleteAchievement(achievement)

    fun getProgressDates(goalId: Int): Flow<List<ProgressDate>> = progressDateDao.getProgressDatesForGoal(goalId)

    fun getProgressDatesForDate(date: LocalDate): Flow<List<ProgressDate>> =
        progressDateDao.getProgressDatesForDate(date)

    /**
     * A second row for the same goal and date replaces the first, through the DAO's REPLACE
     * conflict strategy.
     */
    suspend fun insertProgressDate(progressDate: ProgressDate) = progressDateDao.insertProgressDate(progressDate)

    /**
     * Matches on the entity's primary key; the overload below matches on goalId and date instead.
     */
    suspend fun deleteProgressDate(progressDate: ProgressDate) = progressDateDao.deleteProgressDate(progressDate)

    suspend fun deleteProgressDate(goalId: Int, date: LocalDate) = progressDateDao.deleteProgressDate(goalId, date)

    /**
     * Removes all progress rows of one goal in a single statement.
     */
    suspend fun deleteProgressDatesForGoal(goalId: Int) = progressDateDao.deleteProgressDatesForGoal(goalId)

    fun getAllPomodoroSessions(): Flow<List<PomodoroSession>> = pomodoroDao.getAllSessions()

    /**
     * Returns the value from the DAO's insertSession.
     */
    suspend fun insertPomodoroSession(session: PomodoroSession): Long = pomodoroDao.insertSession(session)

    suspend fun updatePomodoroSession(session: PomodoroSession) = pomodoroDao.updateSession(session)

    suspend fun clearPomodoroSessions() = pomodoroDao.clearSessions()
}
