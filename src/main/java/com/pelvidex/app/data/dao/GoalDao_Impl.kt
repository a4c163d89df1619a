/*
 * Implements the goal DAO on Room's statement API. Insert, delete and update adapters share one
 * 20-column binder. Insert returns the new row id, so callers can learn a generated key.
 * getAllGoals is an invalidation-driven Flow sorted by id, descending. getGoalById is a one-shot
 * read outside any transaction. Nullable Int columns go through __bindLong and nullable text
 * through __bindText, so a null field is stored as SQL NULL.
 */
package com.pelvidex.app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.util.Converters
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL",
)
public class GoalDao_Impl(
  __db: RoomDatabase,
) : GoalDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfGoal: EntityInsertAdapter<Goal>

  private val __deleteAdapterOfGoal: EntityDeleteOrUpdateAdapter<Goal>

  private val __updateAdapterOfGoal: EntityDeleteOrUpdateAdapter<Goal>
  init {
    this.__db = __db
    // An id of 0 is bound as NULL through nullif, so the database generates the key. Any other
    // existing id makes OR ABORT throw.
    this.__insertAdapterOfGoal = object : EntityInsertAdapter<Goal>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `goal` (`id`,`title`,`target`,`progress`,`note`,`deadline`,`isCompleted`,`dateCompleted`,`category`,`motivation`,`isHabitual`,`frequency`,`reminder`,`trackStreaks`,`reminderHour`,`reminderMinute`,`streak`,`emoji`,`unit`,`description`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Goal) {
        __bindGoal(statement, entity)
      }
    }
    // Only the id of the passed goal matters for the delete.
    this.__deleteAdapterOfGoal = object : EntityDeleteOrUpdateAdapter<Goal>() {
      protected override fun createQuery(): String = "DELETE FROM `goal` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Goal) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Parameters 1–20 are the SET values in binder order, and 21 is the WHERE id.
    this.__updateAdapterOfGoal = object : EntityDeleteOrUpdateAdapter<Goal>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `goal` SET `id` = ?,`title` = ?,`target` = ?,`progress` = ?,`note` = ?,`deadline` = ?,`isCompleted` = ?,`dateCompleted` = ?,`category` = ?,`motivation` = ?,`isHabitual` = ?,`frequency` = ?,`reminder` = ?,`trackStreaks` = ?,`reminderHour` = ?,`reminderMinute` = ?,`streak` = ?,`emoji` = ?,`unit` = ?,`description` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Goal) {
        __bindGoal(statement, entity)
        // The id is bound twice, as the SET value and as the key, so an update never moves a row
        // to another id.
        statement.bindLong(21, entity.id.toLong())
      }
    }
  }

  /**
   * insertAndReturnId gives the row id of the new row; for a goal passed with id 0 this is the
   * generated key. A conflict throws under OR ABORT instead of returning an id.
   */
  public override suspend fun insertGoal(goal: Goal): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfGoal.insertAndReturnId(_connection, goal)
    _result
  }

  public override suspend fun deleteGoal(goal: Goal): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfGoal.handle(_connection, goal)
    Unit
  }

  public override suspend fun updateGoal(goal: Goal): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfGoal.handle(_connection, goal)
    Unit
  }

  public override fun getAllGoals(): Flow<List<Goal>> {
    // Sorting by id, descending, puts the highest ids first, for example 12, 9, 3.
    val _sql: String = "SELECT * FROM goal ORDER BY id DESC"
    return createFlow(__db, false, arrayOf("goal")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Goal> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readGoal(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A one-shot lookup, not a Flow, so later changes to the goal are not observed.
   */
  public override suspend fun getGoalById(goalId: Int): Goal? {
    val _sql: String = "SELECT * FROM goal WHERE id = ?"
    // The flags mark this as read-only and outside a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, goalId.toLong())
        // Only the first row is read. When step() finds none, for example for an unknown id, the
        // result is null.
        if (_stmt.step()) __readGoal(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds the 20 columns in table order; nullable values are bound as SQL NULL.
   */
  private fun __bindGoal(statement: SQLiteStatement, entity: Goal) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.title)
    // target is a nullable Int, so it goes through __bindLong and may be stored as NULL.
    __bindLong(statement, 3, entity.target)
    statement.bindLong(4, entity.progress.toLong())
    __bindText(statement, 5, entity.note)
    // There is no !! here, so a null from the converter, for example for a goal with no deadline,
    // is stored as SQL NULL.
    __bindText(statement, 6, __converters.fromLocalDate(entity.deadline))
    statement.bindLong(7, if (entity.isCompleted) 1L else 0L)
    __bindText(statement, 8, __converters.fromLocalDate(entity.dateCompleted))
    __bindText(statement, 9, entity.category)
    __bindText(statement, 10, entity.motivation)
    statement.bindLong(11, if (entity.isHabitual) 1L else 0L)
    __bindText(statement, 12, entity.frequency)
    statement.bindLong(13, if (entity.reminder) 1L else 0L)
    statement.bindLong(14, if (entity.trackStreaks) 1L else 0L)
    __bindLong(statement, 15, entity.reminderHour)
    __bindLong(statement, 16, entity.reminderMinute)
    __bindLong(statement, 17, entity.streak)
    __bindText(statement, 18, entity.emoji)
    __bindText(statement, 19, entity.unit)
    __bindText(statement, 20, entity.description)
  }

  private fun __bindText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  /**
   * Widens a nullable Int to a long, or binds NULL; it is used for target, reminderHour,
   * reminderMinute and streak.
   */
  private fun __bindLong(statement: SQLiteStatement, index: Int, value: Int?) {
    if (value == null) statement.bindNull(index) else statement.bindLong(index, value.toLong())
  }

  /**
   * Columns are looked up by name on each call, so SELECT * column order does not matter.
   */
  private fun __readGoal(_stmt: SQLiteStatement): Goal {
    fun text(name: String): String? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getText(_index)
    }
    fun int(name: String): Int? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getLong(_index).toInt()
    }
    // Only id, title and progress are asserted non-null. Each flag reads as true for any nonzero
    // value, and nullable dates stay null when their column is NULL.
    return Goal(
      int("id")!!, text("title")!!, int("target"), int("progress")!!, text("note"),
      __converters.toLocalDate(text("deadline")), int("isCompleted") != 0,
      __converters.toLocalDate(text("dateCompleted")), text("category"), text("motivation"),
      int("isHabitual") != 0, text("frequency"), int("reminder") != 0, int("trackStreaks") != 0,
      int("reminderHour"), int("reminderMinute"), int("streak"), text("emoji"), text("unit"),
      text("description"),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
