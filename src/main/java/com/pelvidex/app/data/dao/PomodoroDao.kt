/*
 * Room access to pomodoro sessions: an observable list of all sessions, insert returning the new
 * id, update, and a bulk clear.
 */
package com.pelvidex.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.pelvidex.app.data.model.PomodoroSession
import kotlinx.coroutines.flow.Flow

@Dao
interface PomodoroDao {
    @Query("SELECT * FROM pomodoro_session")
    fun getAllSessions(): Flow<List<PomodoroSession>>

    @Insert
    suspend fun insertSession(session: PomodoroSession): Long

    @Update
    suspend fun updateSession(session: PomodoroSession)
    
    /**
     * Removes every row, so observers of getAllSessions receive an empty list.
     */
    @Query("DELETE FROM pomodoro_session")
    suspend fun clearSessions()
}
