/*
 * Fills the repository field of a GoalCompleteReceiver that already exists. injectMembers takes a
 * PelviDexRepository from the provider and assigns it through injectRepository.
 */
package com.pelvidex.app.feature.goals.worker;

import com.pelvidex.app.data.repository.PelviDexRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GoalCompleteReceiver_MembersInjector implements MembersInjector<GoalCompleteReceiver> {
  private final Provider<PelviDexRepository> repositoryProvider;

  public GoalCompleteReceiver_MembersInjector(
      Provider<PelviDexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GoalCompleteReceiver> create(
      Provider<PelviDexRepository> repositoryProvider) {
    return new GoalCompleteReceiver_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GoalCompleteReceiver instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  /**
   * Writes straight into the receiver's field, so that field must stay visible within this
   * package; the value is stored as given, with no null check.
   */
  public static void injectRepository(GoalCompleteReceiver instance,
      PelviDexRepository repository) {
    instance.repository = repository;
  }
}
