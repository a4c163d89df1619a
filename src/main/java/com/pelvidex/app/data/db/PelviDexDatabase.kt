/*
 * Declares the Room database over six entity tables, with one abstract accessor per DAO that a
 * concrete subclass implements. The entity list, version and converters declared here define the
 * schema that opening a database file is checked against.
 */
package com.pelvidex.app.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.pelvidex.app.data.dao.AchievementDao
import com.pelvidex.app.data.dao.EventDao
import com.pelvidex.app.data.dao.GoalDao
import com.pelvidex.app.data.dao.PomodoroDao
import com.pelvidex.app.data.dao.ProgressDateDao
import com.pelvidex.app.data.dao.PurchaseDao
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.PomodoroSession
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.data.model.Purchase
import com.pelvidex.app.data.util.Converters

/**
 * Changing an entity's fields without raising version leaves the stored identity hash out of step
 * with the schema, and opening an existing file then fails.
 */
@Database(
    entities = [
        Goal::class,
        Event::class,
        Achievement::class,
        Purchase::class,
        ProgressDate::class,
        PomodoroSession::class
    ],
    version = 1,
    exportSchema = true
)
/**
 * Registers Converters for the whole database, so every entity and DAO listed here can use its
 * type mappings.
 */
@TypeConverters(Converters::class)
abstract class PelviDexDatabase : RoomDatabase() {
    abstract fun goalDao(): GoalDao
    abstract fun eventDao(): EventDao
    abstract fun achievementDao(): AchievementDao
    abstract fun purchaseDao(): PurchaseDao
    abstract fun progressDateDao(): ProgressDateDao
    abstract fun pomodoroDao(): PomodoroDao
}
