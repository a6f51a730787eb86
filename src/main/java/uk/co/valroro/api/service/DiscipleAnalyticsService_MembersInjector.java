/*
 * Sets the injected fields of a DiscipleAnalyticsService. The UncachedService<Response,
 * JsonObject> injector runs first, then analyticsApi is taken from its Provider. This is the
 * DiscipleAnalyticsApi, not DiscipleApi. create only stores the two collaborators; the lookup
 * waits until injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.google.gson.JsonObject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleAnalyticsApi;

/**
 * Fills the injected fields of DiscipleAnalyticsService: the UncachedService fields first, then its own.
 */
public final class DiscipleAnalyticsService_MembersInjector implements MembersInjector<DiscipleAnalyticsService> {
  private final MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector;
  private final Provider<DiscipleAnalyticsApi> analyticsApiProvider;

  public DiscipleAnalyticsService_MembersInjector(
      MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector,
      Provider<DiscipleAnalyticsApi> analyticsApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.analyticsApiProvider = analyticsApiProvider;
  }

  @Override
  public void injectMembers(DiscipleAnalyticsService instance) {
    // A null instance is rejected straight away with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass's fields are filled before analyticsApi.
    supertypeInjector.injectMembers(instance);
    // The analytics API is fetched from its Provider on each injection; the binding's scope
    // decides whether it is shared.
    instance.analyticsApi = analyticsApiProvider.get();
  }

  public static MembersInjector<DiscipleAnalyticsService> create(
      MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector,
      Provider<DiscipleAnalyticsApi> analyticsApiProvider) {
    return new DiscipleAnalyticsService_MembersInjector(supertypeInjector, analyticsApiProvider);
  }
}
