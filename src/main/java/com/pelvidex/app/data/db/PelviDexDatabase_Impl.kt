/*
 * Supplies the concrete database behind PelviDexDatabase: it builds one DAO per accessor on first
 * use and hands Room an open delegate that holds the whole schema. Room calls the delegate to
 * create the tables for a new file, to drop them, to switch on foreign keys at each open and to
 * check every table against the expected layout, stopping at the first mismatch. The SQL, the
 * validation maps, the invalidation tracker and clearAllTables each name the same six tables, so a
 * table added to the schema has to be added to all four together.
 */
package com.pelvidex.app.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.pelvidex.app.data.dao.AchievementDao
import com.pelvidex.app.data.dao.AchievementDao_Impl
import com.pelvidex.app.data.dao.EventDao
import com.pelvidex.app.data.dao.EventDao_Impl
import com.pelvidex.app.data.dao.GoalDao
import com.pelvidex.app.data.dao.GoalDao_Impl
import com.pelvidex.app.data.dao.PomodoroDao
import com.pelvidex.app.data.dao.PomodoroDao_Impl
import com.pelvidex.app.data.dao.ProgressDateDao
import com.pelvidex.app.data.dao.ProgressDateDao_Impl
import com.pelvidex.app.data.dao.PurchaseDao
import com.pelvidex.app.data.dao.PurchaseDao_Impl
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PelviDexDatabase_Impl : PelviDexDatabase() {
  /**
   * Each DAO is wrapped in lazy, so it is built on the first accessor call and the same instance
   * is returned afterwards; Kotlin's default lazy is synchronized, so concurrent first calls still
   * produce one instance.
   */
  private val _goalDao: Lazy<GoalDao> = lazy {
    GoalDao_Impl(this)
  }

  private val _eventDao: Lazy<EventDao> = lazy {
    EventDao_Impl(this)
  }

  private val _achievementDao: Lazy<AchievementDao> = lazy {
    AchievementDao_Impl(this)
  }

  private val _purchaseDao: Lazy<PurchaseDao> = lazy {
    PurchaseDao_Impl(this)
  }

  private val _progressDateDao: Lazy<ProgressDateDao> = lazy {
    ProgressDateDao_Impl(this)
  }

  private val _pomodoroDao: Lazy<PomodoroDao> = lazy {
    PomodoroDao_Impl(this)
  }

  /**
   * Builds the delegate Room uses while opening the file, carrying the schema version and hashes
   * that are compared with what the file stores.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 has to agree with the @Database version, and the first hash is the same string
    // createAllTables writes into room_master_table, so the two copies must stay identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "9de6a09ab21397f1bc27193f56e9c633", "dea5b5c891e3fb213cf35cfea29acf99") {
      // Runs when Room creates the schema; every statement uses IF NOT EXISTS, so running it over
      // tables that already exist leaves them and their rows untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        // isCompleted, isHabitual, reminder and trackStreaks are INTEGER NOT NULL and need a value
        // on every insert, while target, streak, reminderHour and reminderMinute may be NULL;
        // names and nullability here must mirror the goal validation map exactly.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `goal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `target` INTEGER, `progress` INTEGER NOT NULL, `note` TEXT, `deadline` TEXT, `isCompleted` INTEGER NOT NULL, `dateCompleted` TEXT, `category` TEXT, `motivation` TEXT, `isHabitual` INTEGER NOT NULL, `frequency` TEXT, `reminder` INTEGER NOT NULL, `trackStreaks` INTEGER NOT NULL, `reminderHour` INTEGER, `reminderMinute` INTEGER, `streak` INTEGER, `emoji` TEXT, `unit` TEXT, `description` TEXT)")
        // Unlike goal, event stores reminder as nullable TEXT, and category and emoji are NOT
        // NULL, so an insert lacking either fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `date` TEXT NOT NULL, `isRecurring` INTEGER NOT NULL, `repeatFrequency` TEXT, `category` TEXT NOT NULL, `emoji` TEXT NOT NULL, `reminder` TEXT, `location` TEXT, `notes` TEXT, `color` TEXT)")
        // privacy is a required TEXT column and isMilestone a required INTEGER, while rating,
        // imageUri and sharedTo may be NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `achievement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `date` TEXT NOT NULL, `emoji` TEXT NOT NULL, `note` TEXT, `category` TEXT NOT NULL, `mood` TEXT, `isMilestone` INTEGER NOT NULL, `type` TEXT, `imageUri` TEXT, `rating` INTEGER, `location` TEXT, `privacy` TEXT NOT NULL, `sharedTo` TEXT)")
        // purchase has no AUTOINCREMENT, so its id comes from the caller and two rows with the
        // same id collide on the primary key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchase` (`id` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Deleting a goal removes its progress_date rows through ON DELETE CASCADE, but only on
        // connections where onOpen enabled foreign keys; a change to a referenced goal id is not
        // carried over to its progress rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `progress_date` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goalId` INTEGER NOT NULL, `date` TEXT NOT NULL, `unitsCompleted` INTEGER NOT NULL, `note` TEXT, FOREIGN KEY(`goalId`) REFERENCES `goal`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Allows at most one progress_date row per goalId and date pair; a second insert for, say,
        // goalId 3 with the same date string violates the index, and the outcome then depends on
        // the DAO's conflict strategy.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_progress_date_goalId_date` ON `progress_date` (`goalId`, `date`)")
        // completedAt is the one nullable column, so a session row can exist without a completion
        // time; status and timeSpent always need values.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pomodoro_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `durationSeconds` INTEGER NOT NULL, `completedAt` TEXT, `startedAt` TEXT NOT NULL, `status` TEXT NOT NULL, `timeSpent` INTEGER NOT NULL)")
        // room_master_table sits outside the entity list and is not dropped by dropAllTables.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id combined with INSERT OR REPLACE overwrites the same single row each time,
        // so the table holds one hash row and never grows.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9de6a09ab21397f1bc27193f56e9c633')")
      }

      // Drops the six entity tables but leaves room_master_table in place; a following
      // createAllTables overwrites its hash row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // With foreign keys on, SQLite empties goal before dropping it, which cascades into
        // progress_date before that table is itself dropped.
        connection.execSQL("DROP TABLE IF EXISTS `goal`")
        connection.execSQL("DROP TABLE IF EXISTS `event`")
        connection.execSQL("DROP TABLE IF EXISTS `achievement`")
        connection.execSQL("DROP TABLE IF EXISTS `purchase`")
        connection.execSQL("DROP TABLE IF EXISTS `progress_date`")
        connection.execSQL("DROP TABLE IF EXISTS `pomodoro_session`")
      }

      // No seed rows are inserted when the schema is first created, so every table starts empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        internalInitInvalidationTracker(connection)
      }

      // Before any migration runs, FTS sync triggers are removed; none of the tables declared here
      // are FTS tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after a migration completes.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each table as found in the file with the layout the entities expect, in the order
      // goal, event, achievement, purchase, progress_date, pomodoro_session; the first mismatch
      // returns failure with both layouts in the message, and only when all six match does it
      // return success.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsGoal: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Column arguments are name, SQL type, not-null flag, position in the primary key, default
        // value and origin; id has position 1 as the sole key column and every other column has 0,
        // so title, for example, is TEXT with notNull true, matching TEXT NOT NULL in
        // createAllTables.
        _columnsGoal.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("target", TableInfo.Column("target", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("note", TableInfo.Column("note", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("deadline", TableInfo.Column("deadline", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("isCompleted", TableInfo.Column("isCompleted", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("dateCompleted", TableInfo.Column("dateCompleted", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("category", TableInfo.Column("category", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("motivation", TableInfo.Column("motivation", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("isHabitual", TableInfo.Column("isHabitual", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("frequency", TableInfo.Column("frequency", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("reminder", TableInfo.Column("reminder", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("trackStreaks", TableInfo.Column("trackStreaks", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("reminderHour", TableInfo.Column("reminderHour", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("reminderMinute", TableInfo.Column("reminderMinute", "INTEGER", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("streak", TableInfo.Column("streak", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("emoji", TableInfo.Column("emoji", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("unit", TableInfo.Column("unit", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsGoal.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // goal has no foreign keys or indices, so both sets stay empty and the file's goal table
        // has to show none either for the comparison to pass.
        val _foreignKeysGoal: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesGoal: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoGoal: TableInfo = TableInfo("goal", _columnsGoal, _foreignKeysGoal, _indicesGoal)
        // read pulls the live columns, foreign keys and indices of goal from the connection, and
        // equals compares that against the expected TableInfo.
        val _existingGoal: TableInfo = read(connection, "goal")
        if (!_infoGoal.equals(_existingGoal)) {
          // The message names the table and its entity class followed by the expected and found
          // layouts, so the two can be compared side by side.
          return RoomOpenDelegate.ValidationResult(false,
              "goal(com.pelvidex.app.data.model.Goal).\n Expected:\n${_infoGoal}\n Found:\n${_existingGoal}")
        }
        // event is checked only after goal passed; its reminder column is nullable TEXT here while
        // goal's is INTEGER NOT NULL, and each map must match its own table.
        val _columnsEvent: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsEvent.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("isRecurring", TableInfo.Column("isRecurring", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("repeatFrequency", TableInfo.Column("repeatFrequency", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("reminder", TableInfo.Column("reminder", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("location", TableInfo.Column("location", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("notes", TableInfo.Column("notes", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvent.put("color", TableInfo.Column("color", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEvent: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesEvent: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoEvent: TableInfo = TableInfo("event", _columnsEvent, _foreignKeysEvent,
            _indicesEvent)
        val _existingEvent: TableInfo = read(connection, "event")
        if (!_infoEvent.equals(_existingEvent)) {
          return RoomOpenDelegate.ValidationResult(false,
              "event(com.pelvidex.app.data.model.Event).\n Expected:\n${_infoEvent}\n Found:\n${_existingEvent}")
        }
        // achievement has no foreign keys or indices; besides title, date and emoji, category and
        // privacy are the not-null TEXT columns a file must show.
        val _columnsAchievement: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAchievement.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("emoji", TableInfo.Column("emoji", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("note", TableInfo.Column("note", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("mood", TableInfo.Column("mood", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("isMilestone", TableInfo.Column("isMilestone", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("type", TableInfo.Column("type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("imageUri", TableInfo.Column("imageUri", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("rating", TableInfo.Column("rating", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("location", TableInfo.Column("location", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("privacy", TableInfo.Column("privacy", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsAchievement.put("sharedTo", TableInfo.Column("sharedTo", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAchievement: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesAchievement: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoAchievement: TableInfo = TableInfo("achievement", _columnsAchievement,
            _foreignKeysAchievement, _indicesAchievement)
        val _existingAchievement: TableInfo = read(connection, "achievement")
        if (!_infoAchievement.equals(_existingAchievement)) {
          return RoomOpenDelegate.ValidationResult(false,
              "achievement(com.pelvidex.app.data.model.Achievement).\n Expected:\n${_infoAchievement}\n Found:\n${_existingAchievement}")
        }
        // purchase's id sits at key position 1 just as in the AUTOINCREMENT tables, because a
        // column entry records only type, nullability, key position and default, not
        // AUTOINCREMENT.
        val _columnsPurchase: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPurchase.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPurchase.put("isPremium", TableInfo.Column("isPremium", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPurchase: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPurchase: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoPurchase: TableInfo = TableInfo("purchase", _columnsPurchase, _foreignKeysPurchase,
            _indicesPurchase)
        val _existingPurchase: TableInfo = read(connection, "purchase")
        if (!_infoPurchase.equals(_existingPurchase)) {
          return RoomOpenDelegate.ValidationResult(false,
              "purchase(com.pelvidex.app.data.model.Purchase).\n Expected:\n${_infoPurchase}\n Found:\n${_existingPurchase}")
        }
        // progress_date is the one table here with both a foreign key and an index, so both sets
        // are filled before comparing.
        val _columnsProgressDate: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsProgressDate.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgressDate.put("goalId", TableInfo.Column("goalId", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgressDate.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsProgressDate.put("unitsCompleted", TableInfo.Column("unitsCompleted", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProgressDate.put("note", TableInfo.Column("note", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProgressDate: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns: goalId points at goal.id with
        // CASCADE on delete and NO ACTION on update, mirroring the CREATE statement.
        _foreignKeysProgressDate.add(TableInfo.ForeignKey("goal", "CASCADE", "NO ACTION",
            listOf("goalId"), listOf("id")))
        val _indicesProgressDate: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        // Index arguments are name, unique flag, columns and their sort orders; the name,
        // uniqueness and column order goalId then date must match index_progress_date_goalId_date
        // in the file.
        _indicesProgressDate.add(TableInfo.Index("index_progress_date_goalId_date", true,
            listOf("goalId", "date"), listOf("ASC", "ASC")))
        val _infoProgressDate: TableInfo = TableInfo("progress_date", _columnsProgressDate,
            _foreignKeysProgressDate, _indicesProgressDate)
        val _existingProgressDate: TableInfo = read(connection, "progress_date")
        if (!_infoProgressDate.equals(_existingProgressDate)) {
          return RoomOpenDelegate.ValidationResult(false,
              "progress_date(com.pelvidex.app.data.model.ProgressDate).\n Expected:\n${_infoProgressDate}\n Found:\n${_existingProgressDate}")
        }
        // pomodoro_session is checked last; durationSeconds and timeSpent are required INTEGER
        // columns and only completedAt may be NULL.
        val _columnsPomodoroSession: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsPomodoroSession.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSession.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSession.put("durationSeconds", TableInfo.Column("durationSeconds",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSession.put("completedAt", TableInfo.Column("completedAt", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSession.put("startedAt", TableInfo.Column("startedAt", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSession.put("status", TableInfo.Column("status", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPomodoroSession.put("timeSpent", TableInfo.Column("timeSpent", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPomodoroSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf<TableInfo.ForeignKey>()
        val _indicesPomodoroSession: MutableSet<TableInfo.Index> = mutableSetOf<TableInfo.Index>()
        val _infoPomodoroSession: TableInfo = TableInfo("pomodoro_session", _columnsPomodoroSession,
            _foreignKeysPomodoroSession, _indicesPomodoroSession)
        val _existingPomodoroSession: TableInfo = read(connection, "pomodoro_session")
        if (!_infoPomodoroSession.equals(_existingPomodoroSession)) {
          return RoomOpenDelegate.ValidationResult(false,
              "pomodoro_session(com.pelvidex.app.data.model.PomodoroSession).\n Expected:\n${_infoPomodoroSession}\n Found:\n${_existingPomodoroSession}")
        }
        // Reached only when all six tables matched, so the message is null.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Empty shadow-table and view maps mean every tracked name is a plain table; the tracker watches
   * all six, so a write to any of them notifies observers of that table.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "goal", "event", "achievement",
        "purchase", "progress_date", "pomodoro_session")
  }

  /**
   * Deletes all rows from the six tables; true tells performClear that the schema has foreign
   * keys, which progress_date's reference to goal makes so.
   */
  public override fun clearAllTables() {
    super.performClear(true, "goal", "event", "achievement", "purchase", "progress_date",
        "pomodoro_session")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can match
   * them against the converters it was given.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(GoalDao::class, GoalDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventDao::class, EventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AchievementDao::class, AchievementDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PurchaseDao::class, PurchaseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProgressDateDao::class, ProgressDateDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PomodoroDao::class, PomodoroDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are declared on the database, so no spec classes are required and the set
   * stays empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Whatever specs are passed in, no automatic migration is produced and the list comes back
   * empty.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the lazily built DAO, so repeated calls on one database object share a
   * single instance.
   */
  public override fun goalDao(): GoalDao = _goalDao.value

  public override fun eventDao(): EventDao = _eventDao.value

  public override fun achievementDao(): AchievementDao = _achievementDao.value

  public override fun purchaseDao(): PurchaseDao = _purchaseDao.value

  public override fun progressDateDao(): ProgressDateDao = _progressDateDao.value

  public override fun pomodoroDao(): PomodoroDao = _pomodoroDao.value
}
