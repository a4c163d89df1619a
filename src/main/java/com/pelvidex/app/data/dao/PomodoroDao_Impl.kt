/*
 * Carries out PomodoroDao's operations on the pomodoro_session table through prepared SQL
 * statements. Two adapters built in init hold the insert and update SQL. They bind a session's
 * fields to positional parameters, turning timestamps into text with Converters and the status
 * enum into text with the private mappers at the bottom. Writes run in a transaction through
 * performSuspending. The read returns a Flow that reruns its query whenever the table changes and
 * rebuilds each PomodoroSession by reversing the same conversions.
 */
package com.pelvidex.app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.pelvidex.app.data.model.PomodoroSession
import com.pelvidex.app.data.model.SessionStatus
import com.pelvidex.app.data.util.Converters
import java.time.LocalDateTime
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL",
)
public class PomodoroDao_Impl(
  __db: RoomDatabase,
) : PomodoroDao {
  private val __db: RoomDatabase

  /**
   * This class owns its own Converters instance for both directions, which is why
   * getRequiredConverters lists none.
   */
  private val __converters: Converters = Converters()

  private val __insertAdapterOfPomodoroSession: EntityInsertAdapter<PomodoroSession>

  private val __updateAdapterOfPomodoroSession: EntityDeleteOrUpdateAdapter<PomodoroSession>
  init {
    this.__db = __db
    this.__insertAdapterOfPomodoroSession = object : EntityInsertAdapter<PomodoroSession>() {
      // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh rowid: id 0 might be
      // stored as 5, while id 7 is stored as 7. OR ABORT makes a clashing id fail the statement
      // with an exception.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `pomodoro_session` (`id`,`title`,`durationSeconds`,`completedAt`,`startedAt`,`status`,`timeSpent`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PomodoroSession) {
        // Parameter indices are 1-based and follow the column list order in the query above.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.durationSeconds.toLong())
        // A null completedAt is bound as SQL NULL, and so is any value the converter maps to null.
        val _tmpCompletedAt: String? = __converters.fromLocalDateTime(entity.completedAt)
        if (_tmpCompletedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCompletedAt)
        }
        val _tmpStartedAt: String? = __converters.fromLocalDateTime(entity.startedAt)
        if (_tmpStartedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStartedAt)
        }
        // Status is stored as the enum constant's exact name.
        statement.bindText(6, __SessionStatus_enumToString(entity.status))
        statement.bindLong(7, entity.timeSpent.toLong())
      }
    }
    this.__updateAdapterOfPomodoroSession = object : EntityDeleteOrUpdateAdapter<PomodoroSession>()
        {
      // All columns are rewritten, including id. Parameter 8 picks the row, so a session whose id
      // matches no row changes nothing.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `pomodoro_session` SET `id` = ?,`title` = ?,`durationSeconds` = ?,`completedAt` = ?,`startedAt` = ?,`status` = ?,`timeSpent` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PomodoroSession) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.title)
        statement.bindLong(3, entity.durationSeconds.toLong())
        val _tmpCompletedAt: String? = __converters.fromLocalDateTime(entity.completedAt)
        if (_tmpCompletedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpCompletedAt)
        }
        val _tmpStartedAt: String? = __converters.fromLocalDateTime(entity.startedAt)
        if (_tmpStartedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpStartedAt)
        }
        statement.bindText(6, __SessionStatus_enumToString(entity.status))
        statement.bindLong(7, entity.timeSpent.toLong())
        // Binds the WHERE id, the same value as parameter 1, so the row keeps its key.
        statement.bindLong(8, entity.id.toLong())
      }
    }
  }

  /**
   * performSuspending with a writable connection inside a transaction; the returned value is the
   * id the insert adapter reads back.
   */
  public override suspend fun insertSession(session: PomodoroSession): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfPomodoroSession.insertAndReturnId(_connection, session)
    _result
  }

  public override suspend fun updateSession(session: PomodoroSession): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfPomodoroSession.handle(_connection, session)
    Unit
  }

  public override fun getAllSessions(): Flow<List<PomodoroSession>> {
    val _sql: String = "SELECT * FROM pomodoro_session"
    // The Flow is tied to the pomodoro_session table, so any write through this database reruns
    // the whole block and emits a fresh list.
    return createFlow(__db, false, arrayOf("pomodoro_session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name once per run; a missing column throws before any row is
        // read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfCompletedAt: Int = getColumnIndexOrThrow(_stmt, "completedAt")
        val _columnIndexOfStartedAt: Int = getColumnIndexOrThrow(_stmt, "startedAt")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTimeSpent: Int = getColumnIndexOrThrow(_stmt, "timeSpent")
        val _result: MutableList<PomodoroSession> = mutableListOf()
        while (_stmt.step()) {
          val _item: PomodoroSession
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpDurationSeconds: Int
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds).toInt()
          val _tmpCompletedAt: LocalDateTime?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCompletedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCompletedAt)
          }
          val _tmp_1: LocalDateTime? = __converters.toLocalDateTime(_tmp)
          if (_tmp_1 == null) {
            _tmpCompletedAt = null
          } else {
            _tmpCompletedAt = _tmp_1
          }
          val _tmpStartedAt: LocalDateTime
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfStartedAt)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfStartedAt)
          }
          // startedAt is required when read. A NULL column, or text the converter turns into null,
          // throws IllegalStateException into the Flow's collector.
          val _tmp_3: LocalDateTime? = __converters.toLocalDateTime(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.")
          } else {
            _tmpStartedAt = _tmp_3
          }
          val _tmpStatus: SessionStatus
          // Status text must match a constant name exactly, or the mapper below throws.
          _tmpStatus = __SessionStatus_stringToEnum(_stmt.getText(_columnIndexOfStatus))
          val _tmpTimeSpent: Int
          _tmpTimeSpent = _stmt.getLong(_columnIndexOfTimeSpent).toInt()
          // Constructor arguments are positional: id, title, durationSeconds, completedAt,
          // startedAt, status, timeSpent.
          _item = PomodoroSession(_tmpId,_tmpTitle,_tmpDurationSeconds,_tmpCompletedAt,_tmpStartedAt,_tmpStatus,_tmpTimeSpent)
          _result.add(_item)
        }
        _result
      } finally {
        // The statement is closed even when a row fails to convert.
        _stmt.close()
      }
    }
  }

  /**
   * Deletes all rows in one transaction; collectors of getAllSessions then receive an empty list.
   */
  public override suspend fun clearSessions(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM pomodoro_session"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * This when is exhaustive, so a new SessionStatus constant will not compile until it gets a
   * branch here and in the reverse mapper.
   */
  private fun __SessionStatus_enumToString(_value: SessionStatus): String = when (_value) {
    SessionStatus.IN_PROGRESS -> "IN_PROGRESS"
    SessionStatus.COMPLETED -> "COMPLETED"
    SessionStatus.CANCELLED -> "CANCELLED"
    SessionStatus.PAUSED -> "PAUSED"
  }

  /**
   * Matching is case-sensitive: "completed" falls to the else branch and throws
   * IllegalArgumentException.
   */
  private fun __SessionStatus_stringToEnum(_value: String): SessionStatus = when (_value) {
    "IN_PROGRESS" -> SessionStatus.IN_PROGRESS
    "COMPLETED" -> SessionStatus.COMPLETED
    "CANCELLED" -> SessionStatus.CANCELLED
    "PAUSED" -> SessionStatus.PAUSED
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  public companion object {
    /**
     * The list is empty because this class builds its own Converters instead of taking one from
     * outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
