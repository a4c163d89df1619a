/*
 * Declares Room queries on progress_date, one row per goal and day with a unit count. Reads return
 * Flows, and the writes suspend. There are two kinds of delete: by entity, matched on primary key,
 * and by column values.
 */
package com.pelvidex.app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvidex.app.data.model.ProgressDate
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

@Dao
interface ProgressDateDao {
    /**
     * The Flow re-emits when any row of progress_date changes, not only rows of this goal.
     */
    @Query("SELECT * FROM progress_date WHERE goalId = :goalId")
    fun getProgressDatesForGoal(goalId: Int): Flow<List<ProgressDate>>

    /**
     * The LocalDate argument is matched against the stored text produced by the same date
     * converter.
     */
    @Query("SELECT * FROM progress_date WHERE date = :date")
    fun getProgressDatesForDate(date: LocalDate): Flow<List<ProgressDate>>

    /**
     * A row for a goal and date that already has one replaces it (unique index on goalId, date).
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProgressDate(progressDate: ProgressDate)

    @Delete
    suspend fun deleteProgressDate(progressDate: ProgressDate)

    /**
     * Deletes the row for one goal on one day; when there is none, nothing happens.
     */
    @Query("DELETE FROM progress_date WHERE goalId = :goalId AND date = :date")
    suspend fun deleteProgressDate(goalId: Int, date: LocalDate)

    /**
     * Removes every progress row of the goal, whatever the date.
     */
    @Query("DELETE FROM progress_date WHERE goalId = :goalId")
    suspend fun deleteProgressDatesForGoal(goalId: Int)
}
