/*
 * Creates AchievementReminderWorker from a Context and WorkerParameters, both fetched from
 * providers on every get(). create only stores the providers, while newInstance calls the worker
 * constructor directly, so a caller that already has both values can skip the providers.
 */
package com.pelvidex.app.feature.achievements.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AchievementReminderWorker_Factory implements Factory<AchievementReminderWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkerParameters> paramsProvider;

  public AchievementReminderWorker_Factory(Provider<Context> contextProvider,
      Provider<WorkerParameters> paramsProvider) {
    this.contextProvider = contextProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public AchievementReminderWorker get() {
    // The context is resolved before the parameters, and every call produces a new worker.
    return newInstance(contextProvider.get(), paramsProvider.get());
  }

  public static AchievementReminderWorker_Factory create(Provider<Context> contextProvider,
      Provider<WorkerParameters> paramsProvider) {
    return new AchievementReminderWorker_Factory(contextProvider, paramsProvider);
  }

  public static AchievementReminderWorker newInstance(Context context, WorkerParameters params) {
    return new AchievementReminderWorker(context, params);
  }
}
