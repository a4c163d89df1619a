/*
 * Room access to the event table: an observable list of all events, plus suspend insert, update
 * and delete.
 */
package com.pelvidex.app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.pelvidex.app.data.model.Event
import kotlinx.coroutines.flow.Flow

@Dao
interface EventDao {
    /**
     * Sorts by the stored value of date, so the order depends on how the date column is
     * represented.
     */
    @Query("SELECT * FROM event ORDER BY date ASC")
    fun getAllEvents(): Flow<List<Event>>

    @Insert
    suspend fun insertEvent(event: Event)

    @Update
    suspend fun updateEvent(event: Event)

    @Delete
    suspend fun deleteEvent(event: Event)
}
