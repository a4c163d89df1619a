/*
 * Implements the achievement DAO on Room's SQLiteStatement API. Three adapters built in init hold
 * the insert, delete and update SQL. Insert and update share one binder that fills the 14 columns
 * in a single fixed order. Writes run through performSuspending as write transactions. The list
 * read is a Flow from createFlow that re-runs the query whenever the achievement table is
 * invalidated, and each row is rebuilt by column-name lookups plus the Converters date mapping.
 */
package com.pelvidex.app.data.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.data.util.Converters
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(
  "UNCHECKED_CAST",
  "DEPRECATION",
  "REDUNDANT_PROJECTION",
  "REMOVAL",
)
public class AchievementDao_Impl(
  __db: RoomDatabase,
) : AchievementDao {
  private val __db: RoomDatabase

  private val __converters: Converters = Converters()

  private val __insertAdapterOfAchievement: EntityInsertAdapter<Achievement>

  private val __deleteAdapterOfAchievement: EntityDeleteOrUpdateAdapter<Achievement>

  private val __updateAdapterOfAchievement: EntityDeleteOrUpdateAdapter<Achievement>
  init {
    this.__db = __db
    this.__insertAdapterOfAchievement = object : EntityInsertAdapter<Achievement>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `achievement` (`id`,`title`,`date`,`emoji`,`note`,`category`,`mood`,`isMilestone`,`type`,`imageUri`,`rating`,`location`,`privacy`,`sharedTo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Achievement) {
        __bindAchievement(statement, entity)
      }
    }
    // Matches only on id, so the other fields of the passed object are ignored. An id with no row
    // deletes nothing and raises no error.
    this.__deleteAdapterOfAchievement = object : EntityDeleteOrUpdateAdapter<Achievement>() {
      protected override fun createQuery(): String = "DELETE FROM `achievement` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Achievement) {
        statement.bindLong(1, entity.id.toLong())
      }
    }
    // The shared binder fills parameters 1–14, including the SET of id, and index 15 is the WHERE
    // id. The row therefore keeps its id, and an id with no row updates nothing.
    this.__updateAdapterOfAchievement = object : EntityDeleteOrUpdateAdapter<Achievement>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `achievement` SET `id` = ?,`title` = ?,`date` = ?,`emoji` = ?,`note` = ?,`category` = ?,`mood` = ?,`isMilestone` = ?,`type` = ?,`imageUri` = ?,`rating` = ?,`location` = ?,`privacy` = ?,`sharedTo` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Achievement) {
        __bindAchievement(statement, entity)
        statement.bindLong(15, entity.id.toLong())
      }
    }
  }

  /**
   * The flags mark this as a write (not read-only) that runs inside a transaction.
   */
  public override suspend fun insertAchievement(achievement: Achievement): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAchievement.insert(_connection, achievement)
  }

  public override suspend fun deleteAchievement(achievement: Achievement): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfAchievement.handle(_connection, achievement)
    // handle returns the number of affected rows; it is dropped here to match the Unit return
    // type.
    Unit
  }

  public override suspend fun updateAchievement(achievement: Achievement): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAchievement.handle(_connection, achievement)
    Unit
  }

  /**
   * There is no ORDER BY, so the list comes in whatever order SQLite returns the rows.
   */
  public override fun getAllAchievements(): Flow<List<Achievement>> {
    val _sql: String = "SELECT * FROM achievement"
    // arrayOf("achievement") is the set of tables whose invalidation re-runs this block and emits
    // a fresh list.
    return createFlow(__db, false, arrayOf("achievement")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the statement even when reading a row throws, for example on a !!
      // over a NULL column.
      try {
        val _result: MutableList<Achievement> = mutableListOf()
        while (_stmt.step()) {
          _result.add(__readAchievement(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Parameter indexes must match the column lists of both the INSERT and the UPDATE SQL, so adding
   * a column means changing both queries and this order together.
   */
  private fun __bindAchievement(statement: SQLiteStatement, entity: Achievement) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.title)
    // The converter's result is asserted non-null because date is a required column here.
    statement.bindText(3, __converters.fromLocalDate(entity.date)!!)
    statement.bindText(4, entity.emoji)
    __bindText(statement, 5, entity.note)
    statement.bindText(6, entity.category)
    __bindText(statement, 7, entity.mood)
    // Booleans are stored as 1 or 0 and read back as "not equal to 0".
    statement.bindLong(8, if (entity.isMilestone) 1L else 0L)
    __bindText(statement, 9, entity.type)
    __bindText(statement, 10, entity.imageUri)
    val _tmpRating: Int? = entity.rating
    // A null rating is bound as SQL NULL rather than a number.
    if (_tmpRating == null) statement.bindNull(11) else statement.bindLong(11, _tmpRating.toLong())
    __bindText(statement, 12, entity.location)
    statement.bindText(13, entity.privacy)
    __bindText(statement, 14, entity.sharedTo)
  }

  private fun __bindText(statement: SQLiteStatement, index: Int, value: String?) {
    if (value == null) statement.bindNull(index) else statement.bindText(index, value)
  }

  /**
   * The helpers resolve each column by name on every call. The column order of SELECT * does not
   * matter, but a renamed or missing column throws.
   */
  private fun __readAchievement(_stmt: SQLiteStatement): Achievement {
    fun text(name: String): String? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getText(_index)
    }
    fun int(name: String): Int? {
      val _index: Int = getColumnIndexOrThrow(_stmt, name)
      return if (_stmt.isNull(_index)) null else _stmt.getLong(_index).toInt()
    }
    // Arguments are positional and must follow the constructor order. A NULL in title, date,
    // emoji, category or privacy throws at its !!, and any nonzero isMilestone reads as true.
    return Achievement(
      int("id")!!, text("title")!!, __converters.toLocalDate(text("date"))!!, text("emoji")!!,
      text("note"), text("category")!!, text("mood"), int("isMilestone") != 0, text("type"),
      text("imageUri"), int("rating"), text("location"), text("privacy")!!, text("sharedTo"),
    )
  }

  /**
   * Returns an empty list; the Converters this class uses are created by the class itself.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
