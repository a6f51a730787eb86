/*
 * Sets the service's queue and discipleApi fields from their providers. Each injectMembers call
 * asks both providers again, so whether services share one queue instance depends on how that
 * provider is scoped.
 */
package uk.co.valroro.queue;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of TrackPlayAccountingTaskService: its fields.
 */
public final class TrackPlayAccountingTaskServiceMembersInjector implements MembersInjector<TrackPlayAccountingTaskService> {
  private final Provider<TaskQueue> queueProvider;
  private final Provider<DiscipleApi> discipleApiProvider;

  public TrackPlayAccountingTaskServiceMembersInjector(
      Provider<TaskQueue> queueProvider,
      Provider<DiscipleApi> discipleApiProvider) {
    this.queueProvider = queueProvider;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(TrackPlayAccountingTaskService instance) {
    // A null target fails at once with a clear message, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.queue = queueProvider.get();
    instance.discipleApi = discipleApiProvider.get();
  }

  /**
   * A static factory for use by the component; it is the same as calling the constructor.
   */
  public static MembersInjector<TrackPlayAccountingTaskService> create(
      Provider<TaskQueue> queueProvider,
      Provider<DiscipleApi> discipleApiProvider) {
    return new TrackPlayAccountingTaskServiceMembersInjector(queueProvider, discipleApiProvider);
  }
}
