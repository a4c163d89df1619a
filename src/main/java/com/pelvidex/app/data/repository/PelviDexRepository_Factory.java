/*
 * Supplies PelviDexRepository instances to the dependency graph by pulling a goal, event,
 * achievement, progress-date and pomodoro DAO from their providers and passing them to the
 * repository constructor. create wires the five providers into a factory, get asks each provider
 * in turn, and newInstance holds the one constructor call that get delegates to.
 */
package com.pelvidex.app.data.repository;

import com.pelvidex.app.data.dao.AchievementDao;
import com.pelvidex.app.data.dao.EventDao;
import com.pelvidex.app.data.dao.GoalDao;
import com.pelvidex.app.data.dao.PomodoroDao;
import com.pelvidex.app.data.dao.ProgressDateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a PelviDexRepository from five DAO providers. Every get() returns a new repository, so
 * any single shared instance has to come from scoping outside this factory.
 */
public final class PelviDexRepository_Factory implements Factory<PelviDexRepository> {
  /**
   * The five provider fields are set once in the constructor and read only in get(). The factory
   * keeps no other state.
   */
  private final Provider<GoalDao> goalDaoProvider;

  private final Provider<EventDao> eventDaoProvider;

  private final Provider<AchievementDao> achievementDaoProvider;

  private final Provider<ProgressDateDao> progressDateDaoProvider;

  private final Provider<PomodoroDao> pomodoroDaoProvider;

  public PelviDexRepository_Factory(Provider<GoalDao> goalDaoProvider,
      Provider<EventDao> eventDaoProvider, Provider<AchievementDao> achievementDaoProvider,
      Provider<ProgressDateDao> progressDateDaoProvider,
      Provider<PomodoroDao> pomodoroDaoProvider) {
    this.goalDaoProvider = goalDaoProvider;
    this.eventDaoProvider = eventDaoProvider;
    this.achievementDaoProvider = achievementDaoProvider;
    this.progressDateDaoProvider = progressDateDaoProvider;
    this.pomodoroDaoProvider = pomodoroDaoProvider;
  }

  @Override
  public PelviDexRepository get() {
    // Java evaluates these arguments left to right, so the providers are queried in constructor
    // order on every call, goal first and pomodoro last.
    return newInstance(goalDaoProvider.get(), eventDaoProvider.get(), achievementDaoProvider.get(), progressDateDaoProvider.get(), pomodoroDaoProvider.get());
  }

  public static PelviDexRepository_Factory create(Provider<GoalDao> goalDaoProvider,
      Provider<EventDao> eventDaoProvider, Provider<AchievementDao> achievementDaoProvider,
      Provider<ProgressDateDao> progressDateDaoProvider,
      Provider<PomodoroDao> pomodoroDaoProvider) {
    return new PelviDexRepository_Factory(goalDaoProvider, eventDaoProvider, achievementDaoProvider, progressDateDaoProvider, pomodoroDaoProvider);
  }

  /**
   * Static so that a caller that already holds the five DAOs can build a repository without
   * wrapping them in providers.
   */
  public static PelviDexRepository newInstance(GoalDao goalDao, EventDao eventDao,
      AchievementDao achievementDao, ProgressDateDao progressDateDao,
      PomodoroDao pomodoroDao) {
    return new PelviDexRepository(goalDao, eventDao, achievementDao, progressDateDao, pomodoroDao);
  }
}
