/*
 * Room interface for purchase rows keyed by id: a Flow watching one row and an insert that
 * replaces any row with the same id.
 */
package com.pelvidex.app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelvidex.app.data.model.Purchase
import kotlinx.coroutines.flow.Flow

@Dao
interface PurchaseDao {
    @Query("SELECT * FROM purchase WHERE id = :id")
    fun getPurchase(id: Int): Flow<Purchase?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPurchase(purchase: Purchase)
}
