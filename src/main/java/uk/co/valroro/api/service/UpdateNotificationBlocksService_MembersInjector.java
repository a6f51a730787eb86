/*
 * Member injection for UpdateNotificationBlocksService. A null instance throws at once; otherwise
 * the supertype injector fills the fields of UncachedService<NotificationBlocksResponse,
 * NotificationBlocksRequest>, and discipleApi is then set from its provider, supertype first per
 * JSR-330.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.NotificationBlocksRequest;
import uk.co.valroro.api.response.NotificationBlocksResponse;

/**
 * Fills the injected fields of UpdateNotificationBlocksService: the UncachedService fields first, then its own.
 */
public final class UpdateNotificationBlocksService_MembersInjector implements MembersInjector<UpdateNotificationBlocksService> {
  private final MembersInjector<UncachedService<NotificationBlocksResponse, NotificationBlocksRequest>> supertypeInjector;
  /**
   * Provides the DiscipleApi whose updateNotificationBlocks doWork calls.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public UpdateNotificationBlocksService_MembersInjector(
      MembersInjector<UncachedService<NotificationBlocksResponse, NotificationBlocksRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(UpdateNotificationBlocksService instance) {
    if (instance == null) {
      // Checked before either step, so nothing is attempted on null.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every call; this class keeps no instance of its own.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<UpdateNotificationBlocksService> create(
      MembersInjector<UncachedService<NotificationBlocksResponse, NotificationBlocksRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Equivalent to the constructor with these two arguments.
    return new UpdateNotificationBlocksService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
