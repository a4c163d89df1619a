/*
 * Room access to the goal table: an observable list, single-row writes, and a one-off lookup by
 * id.
 */
package com.pelvidex.app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.pelvidex.app.data.model.Goal
import kotlinx.coroutines.flow.Flow

@Dao
interface GoalDao {
    /**
     * Highest id comes first.
     */
    @Query("SELECT * FROM goal ORDER BY id DESC")
    fun getAllGoals(): Flow<List<Goal>>

    /**
     * Returns the new row's id.
     */
    @Insert
    suspend fun insertGoal(goal: Goal): Long

    @Update
    suspend fun updateGoal(goal: Goal)

    @Delete
    suspend fun deleteGoal(goal: Goal)

    /**
     * Returns null when no goal has that id.
     */
    @Query("SELECT * FROM goal WHERE id = :goalId")
    suspend fun getGoalById(goalId: Int): Goal?
}
