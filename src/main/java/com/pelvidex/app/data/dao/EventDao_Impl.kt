/*
 * Implements the event DAO with the same structure as the other Room DAOs: adapters built once in
 * init, and one binder that insert and update share for the 11 columns. Writes go through
 * performSuspending transactions. getAllEvents is a Flow that re-queries after any change to the
 * event table and returns rows sorted by the stored date text. Rows are rebuilt by name-based
 * column lookups, with required text fields asserted non-null.
 */
package com.pelvidex.app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.util.Converters
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL",
)
public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfEvent: EntityInsertAdapter<Event>

  private val __deleteAdapterOfEvent: EntityDeleteOrUpdateAdapter<Event>

  private val __updateAdapterOfEvent: EntityDeleteOrUpdateAdapter<Event>
  init {
    this.__db = __db
    // nullif(?, 0) writes an id of 0 as NULL so the database assigns the key. A non-zero id that
    // already exists makes OR ABORT fail the insert.
    this.__insertAdapterOfEvent = object : EntityInsertAdapter<Event>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `event` (`id`,`title`,`date`,`isRecurring`,`repeatFrequency`,`category`,`emoji`,`reminder`,`location`,`notes`,`color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Event) {
        __bindEvent(statement, entity)
      }
    }
    // Deletes by id alone, and a missing id changes nothing.
    this.__deleteAdapterOfEvent = object : EntityDeleteOrUpdateAdapter<Event>() {
      protected override fun createQuery(): String = "DELETE FROM `event` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Event) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // Indexes 1–11 come from the shared binder, and 12 is the WHERE id, bound just below.
    this.__updateAdapterOfEvent = object : EntityDeleteOrUpdateAdapter<Event>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `event` SET `id` = ?,`title` = ?,`date` = ?,`isRecurring` = ?,`repeatFrequency` = ?,`category` = ?,`emoji` = ?,`reminder` = ?,`location` = ?,`notes` = ?,`color` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Event) {
        __bindEvent(statement, entity)
        statement.bindLong(12, entity.id.toLong())
      }
    }
  }

  /**
   * A write run in a transaction; the new id is not returned to the caller.
   */
  public override suspend fun insertEvent(event: Event): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfEvent.insert(_connection, event)
  }

  public override suspend fun deleteEvent(event: Event): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfEvent.handle(_connection, event)
    Unit
  }

  public override suspend fun updateEvent(event: Event): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfEvent.handle(_connection, event)
    Unit
  }

  public override fun getAllEvents(): Flow<List<Event>> {
    // The date column holds the converter's text, so ASC is text order. It matches calendar order
    // only if that text format sorts chronologically.
    val _sql: String = "SELECT * FROM event ORDER BY date ASC"
    // The query re-runs and emits a new list whenever the event table is invalidated.
    return createFlow(__db, false, arrayOf("event")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<Event> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readEvent(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Binds the 11 columns in the order of the INSERT list; update reuses it and adds index 12.
   */
  private fun __bindEvent(statement: SQLiteStatement, entity: Event) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.title)
    statement.bindText(3, __converters.fromLocalDate(entity.date)!!)
    // isRecurring is stored as 1 or 0.
    statement.bindLong(4, if (entity.isRecurring) 1L else 0L)
    __bindText(statement, 5, entity.repeatFrequency)
    statement.bindText(6, entity.category)
    statement.bindText(7, entity.emoji)
    __bindText(statement, 8, entity.reminder)
    __bindText(statement, 9, entity.location)
    __bindText(statement, 10, entity.notes)
    __bindText(statement, 11, entity.color)
  }

  private fun __bindText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  /**
   * Unlike text(), long() has no null check: SQLite returns 0 for a NULL integer, so a NULL id or
   * isRecurring reads as 0 or false.
   */
  private fun __readEvent(_stmt: SQLiteStatement): Event {
    fun text(name: String): String? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getText(_index)
    }
    fun long(name: String): Long = _stmt.getLong(getColumnIndexOrThrow(_stmt, name))
    // Positional arguments follow the Event constructor. A NULL title, date, category or emoji
    // throws at its !!.
    return Event(
      long("id").toInt(), text("title")!!, __converters.toLocalDate(text("date"))!!,
      long("isRecurring") != 0L, text("repeatFrequency"), text("category")!!, text("emoji")!!,
      text("reminder"), text("location"), text("notes"), text("color"),
    )
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
