/*
 * Fills a NotificationActivitiesService after it is constructed. The injector for
 * UncachedService<NotificationActivityResponse, Void> runs on the inherited part, then discipleApi
 * is assigned from its provider. The request type is Void, so the only argument the service can
 * receive is null.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.NotificationActivityResponse;

import javax.inject.Provider;

public final class NotificationActivitiesService_MembersInjector
    implements MembersInjector<NotificationActivitiesService> {
  private final MembersInjector<UncachedService<NotificationActivityResponse, Void>>
      supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public NotificationActivitiesService_MembersInjector(
      MembersInjector<UncachedService<NotificationActivityResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(NotificationActivitiesService instance) {
    // Null is rejected before any injection, so no partial work happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // A fresh provider lookup happens for each instance passed in.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<NotificationActivitiesService> create(
      MembersInjector<UncachedService<NotificationActivityResponse, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new NotificationActivitiesService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
