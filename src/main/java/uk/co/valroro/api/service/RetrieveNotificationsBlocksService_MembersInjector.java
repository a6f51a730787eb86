/*
 * Member injector for RetrieveNotificationsBlocksService. A null instance throws
 * NullPointerException before anything is set; otherwise the supertype injector fills what
 * UncachedService declares, and then discipleApi gets the object the provider returns on this
 * call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.NotificationBlocksResponse;

/**
 * Fills the injected fields of RetrieveNotificationsBlocksService: the UncachedService fields first, then its own.
 */
public final class RetrieveNotificationsBlocksService_MembersInjector implements MembersInjector<RetrieveNotificationsBlocksService> {
  private final MembersInjector<UncachedService<NotificationBlocksResponse, Void>> supertypeInjector;
  /**
   * Supplies the DiscipleApi that doWork later calls getNotificationBlocks on.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public RetrieveNotificationsBlocksService_MembersInjector(
      MembersInjector<UncachedService<NotificationBlocksResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(RetrieveNotificationsBlocksService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Must be set before the service runs a request, since doWork dereferences it.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<RetrieveNotificationsBlocksService> create(
      MembersInjector<UncachedService<NotificationBlocksResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Equivalent to calling the constructor with the same two arguments.
    return new RetrieveNotificationsBlocksService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
