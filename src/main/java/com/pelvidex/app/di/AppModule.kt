package com.pelvidex.app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.pelvidex.app.data.db.PelviDexDatabase
import com.pelvidex.app.data.repository.PelviDexRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun providePelviDexDatabase(@ApplicationContext context: Context): PelviDexDatabase =
        Room.databaseBuilder(context, PelviDexDatabase::class.java, "pelvidex_database").build()

    @Provides
    @Singleton
    fun providePelviDexRepository(
        database: PelviDexDatabase,
        sharedPreferences: SharedPreferences
    ): PelviDexRepository = PelviDexRepository(
        database.goalDao(),
        database.eventDao(),
        database.achievementDao(),
        database.progressDateDao(),
        database.pomodoroDao()
    )

    @Provides
    @Singleton
    fun provideHiltWorkerFactory(
        @ApplicationContext context: Context,
        repository: PelviDexRepository
    ): HiltWorkerFactory = HiltWorkerFactory(context, repository)

    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        context.getSharedPreferences("pelvidex_prefs", Context.MODE_PRIVATE)
}
