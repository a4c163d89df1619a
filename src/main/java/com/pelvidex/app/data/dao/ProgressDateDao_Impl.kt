/*
 * Implements the progress-date DAO. Inserts go through an INSERT OR REPLACE adapter, and deletes
 * are either by row id through an adapter or by hand-written statements keyed on goalId and date.
 * Both reads are Flows watching the progress_date table, and they share __readAll. __readAll
 * resolves column indexes once and then maps every row, failing when a stored date cannot be
 * converted. Dates are always written and compared as the converter's text, so queries by date
 * depend on that mapping staying the same.
 */
package com.pelvidex.app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.data.util.Converters
import java.time.LocalDate
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL",
)
public class ProgressDateDao_Impl(
  __db: RoomDatabase,
) : ProgressDateDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfProgressDate: EntityInsertAdapter<ProgressDate>

  private val __deleteAdapterOfProgressDate: EntityDeleteOrUpdateAdapter<ProgressDate>
  init {
    this.__db = __db
    this.__insertAdapterOfProgressDate = object : EntityInsertAdapter<ProgressDate>() {
      // REPLACE deletes a row that clashes on the unique (goalId, date) index before inserting.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `progress_date` (`id`,`goalId`,`date`,`unitsCompleted`,`note`) VALUES (nullif(?, 0),?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ProgressDate) {
        // An id of 0 becomes NULL through nullif, so a new row gets a generated key. A replaced
        // row is deleted first, so the new row's key may differ from the old one.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.goalId.toLong())
        // The date is required and is asserted non-null after conversion.
        statement.bindText(3, __converters.fromLocalDate(entity.date)!!)
        statement.bindLong(4, entity.unitsCompleted.toLong())
        val _tmpNote: String? = entity.note
        if (_tmpNote == null) statement.bindNull(5) else statement.bindText(5, _tmpNote)
      }
    }
    // Deletes by primary key only; to remove a row by goal and date, deleteProgressDate(goalId,
    // date) is used.
    this.__deleteAdapterOfProgressDate = object : EntityDeleteOrUpdateAdapter<ProgressDate>() {
      protected override fun createQuery(): String = "DELETE FROM `progress_date` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ProgressDate) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
  }

  /**
   * A write in a transaction; REPLACE means a second entry for the same goal and day overwrites
   * the first.
   */
  public override suspend fun insertProgressDate(progressDate: ProgressDate): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfProgressDate.insert(_connection, progressDate)
  }

  public override suspend fun deleteProgressDate(progressDate: ProgressDate): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfProgressDate.handle(_connection, progressDate)
    Unit
  }

  public override fun getProgressDatesForGoal(goalId: Int): Flow<List<ProgressDate>> {
    val _sql: String = "SELECT * FROM progress_date WHERE goalId = ?"
    // The block re-runs on each invalidation of progress_date and emits the full list for the
    // goal.
    return createFlow(__db, false, arrayOf("progress_date")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, goalId.toLong())
        __readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getProgressDatesForDate(date: LocalDate): Flow<List<ProgressDate>> {
    val _sql: String = "SELECT * FROM progress_date WHERE date = ?"
    return createFlow(__db, false, arrayOf("progress_date")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The date must be bound as the same converter text that was stored, or no rows match.
        _stmt.bindText(1, __converters.fromLocalDate(date)!!)
        __readAll(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A hand-written write run in a transaction, without an adapter.
   */
  public override suspend fun deleteProgressDate(goalId: Int, date: LocalDate): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM progress_date WHERE goalId = ? AND date = ?"
    // use closes the statement even if binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, goalId.toLong())
      _stmt.bindText(2, __converters.fromLocalDate(date)!!)
      // One step runs the DELETE; matching no rows is not an error.
      _stmt.step()
    }
  }

  public override suspend fun deleteProgressDatesForGoal(goalId: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM progress_date WHERE goalId = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, goalId.toLong())
      _stmt.step()
    }
  }

  /**
   * Reads every remaining row of an already-bound statement; the caller still owns the statement
   * and closes it.
   */
  private fun __readAll(_stmt: SQLiteStatement): List<ProgressDate> {
    // Indexes are resolved once, before the loop, rather than for each row.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfGoalId: Int = getColumnIndexOrThrow(_stmt, "goalId")
    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
    val _columnIndexOfUnitsCompleted: Int = getColumnIndexOrThrow(_stmt, "unitsCompleted")
    val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
    val _result: MutableList<ProgressDate> = mutableListOf()
    while (_stmt.step()) {
      // A date text that the converter maps to null stops the whole read with an error instead of
      // skipping the row.
      val _tmpDate: LocalDate = __converters.toLocalDate(_stmt.getText(_columnIndexOfDate))
          ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
      val _tmpNote: String? = if (_stmt.isNull(_columnIndexOfNote)) null else _stmt.getText(_columnIndexOfNote)
      // Arguments follow the ProgressDate constructor order: id, goalId, date, unitsCompleted,
      // note.
      _result.add(ProgressDate(_stmt.getLong(_columnIndexOfId).toInt(),
          _stmt.getLong(_columnIndexOfGoalId).toInt(), _tmpDate,
          _stmt.getLong(_columnIndexOfUnitsCompleted).toInt(), _tmpNote))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
