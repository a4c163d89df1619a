/*
 * Creates GoalReminderWorker objects by taking a Context, a WorkerParameters and a
 * PelviDexRepository from three providers. It passes them in that order to the worker constructor
 * through newInstance.
 */
package com.pelvidex.app.feature.goals.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelvidex.app.data.repository.PelviDexRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoalReminderWorker_Factory implements Factory<GoalReminderWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkerParameters> paramsProvider;

  private final Provider<PelviDexRepository> repositoryProvider;

  public GoalReminderWorker_Factory(Provider<Context> contextProvider,
      Provider<WorkerParameters> paramsProvider,
      Provider<PelviDexRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.paramsProvider = paramsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * All three providers are called in argument order on every invocation, and a fresh worker is
   * returned each time; nothing is cached between calls, so each worker gets whatever parameters
   * its provider yields then.
   */
  @Override
  public GoalReminderWorker get() {
    return newInstance(contextProvider.get(), paramsProvider.get(), repositoryProvider.get());
  }

  public static GoalReminderWorker_Factory create(Provider<Context> contextProvider,
      Provider<WorkerParameters> paramsProvider,
      Provider<PelviDexRepository> repositoryProvider) {
    return new GoalReminderWorker_Factory(contextProvider, paramsProvider, repositoryProvider);
  }

  /**
   * Lets a caller that already holds the three values build a worker without providers; the
   * argument order must stay aligned with GoalReminderWorker's constructor.
   */
  public static GoalReminderWorker newInstance(Context context, WorkerParameters params,
      PelviDexRepository repository) {
    return new GoalReminderWorker(context, params, repository);
  }
}
