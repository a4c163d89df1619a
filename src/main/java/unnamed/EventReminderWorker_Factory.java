/*
 * Builds EventReminderWorker instances for Dagger from providers of a Context, WorkerParameters
 * and PelviDexRepository, all stored at construction. Each get() call asks all three providers for
 * values and constructs a new worker through newInstance. create() wraps the providers into a
 * factory.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.pelvidex.app.data.repository.PelviDexRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EventReminderWorker_Factory implements Factory<EventReminderWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkerParameters> paramsProvider;

  private final Provider<PelviDexRepository> repositoryProvider;

  public EventReminderWorker_Factory(Provider<Context> contextProvider,
      Provider<WorkerParameters> paramsProvider, Provider<PelviDexRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.paramsProvider = paramsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EventReminderWorker get() {
    // Argument order must match the worker constructor: context, params, then repository.
    return newInstance(contextProvider.get(), paramsProvider.get(), repositoryProvider.get());
  }

  public static EventReminderWorker_Factory create(Provider<Context> contextProvider,
      Provider<WorkerParameters> paramsProvider, Provider<PelviDexRepository> repositoryProvider) {
    return new EventReminderWorker_Factory(contextProvider, paramsProvider, repositoryProvider);
  }

  /**
   * Constructs the worker straight from supplied values, bypassing the providers; get() funnels
   * through here as well.
   */
  public static EventReminderWorker newInstance(Context context, WorkerParameters params,
      PelviDexRepository repository) {
    return new EventReminderWorker(context, params, repository);
  }
}
