/*
 * Implements the purchase DAO. An INSERT OR REPLACE adapter writes the id and the premium flag,
 * and getPurchase returns a Flow that re-reads one row by id whenever the purchase table changes.
 * The flag is stored as 1 or 0 and read back as "not equal to 0".
 */
package com.pelvidex.app.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.pelvidex.app.data.model.Purchase
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL",
)
public class PurchaseDao_Impl(
  __db: RoomDatabase,
) : PurchaseDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPurchase: EntityInsertAdapter<Purchase>
  init {
    this.__db = __db
    this.__insertAdapterOfPurchase = object : EntityInsertAdapter<Purchase>() {
      // There is no nullif here, so an id of 0 is stored as 0. REPLACE overwrites an existing row
      // with the same id instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `purchase` (`id`,`isPremium`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Purchase) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, if (entity.isPremium) 1L else 0L)
      }
    }
  }

  public override suspend fun insertPurchase(purchase: Purchase): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPurchase.insert(_connection, purchase)
  }

  /**
   * Emits null when no row has this id, and emits again after any write to the purchase table.
   */
  public override fun getPurchase(id: Int): Flow<Purchase?> {
    val _sql: String = "SELECT * FROM purchase WHERE id = ?"
    return createFlow(__db, false, arrayOf("purchase")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsPremium: Int = getColumnIndexOrThrow(_stmt, "isPremium")
        // Assigned exactly once in the branch below, so it can stay a val.
        val _result: Purchase?
        if (_stmt.step()) {
          // Any nonzero isPremium value reads as true.
          _result = Purchase(_stmt.getLong(_columnIndexOfId).toInt(),
              _stmt.getLong(_columnIndexOfIsPremium).toInt() != 0)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
