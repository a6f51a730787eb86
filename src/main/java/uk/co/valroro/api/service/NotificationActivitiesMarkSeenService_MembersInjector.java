/*
 * Injects a NotificationActivitiesMarkSeenService in two steps: the UncachedService<Response,
 * String> injector fills the inherited fields, then discipleApi is taken from its provider.
 * NotificationActivitiesMarkSeenService_Factory calls injectMembers on every instance it builds.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

import javax.inject.Provider;

public final class NotificationActivitiesMarkSeenService_MembersInjector
    implements MembersInjector<NotificationActivitiesMarkSeenService> {
  private final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public NotificationActivitiesMarkSeenService_MembersInjector(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(NotificationActivitiesMarkSeenService instance) {
    // Failing early on null means neither the supertype injector nor the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is consulted once per injected instance, not once when this injector is built.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<NotificationActivitiesMarkSeenService> create(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new NotificationActivitiesMarkSeenService_MembersInjector(
        supertypeInjector, discipleApiProvider);
  }
}
