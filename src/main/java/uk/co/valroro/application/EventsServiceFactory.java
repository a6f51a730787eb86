/*
 * Builds the EventsService2 for Dagger: provide() hands the Retrofit instance from the injected
 * provider to ApiModule.createEventsService, get() forwards to provide(), and create() wires a
 * factory.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.events.EventsService2;

public final class EventsServiceFactory implements Factory<EventsService2> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public EventsServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public EventsService2 get() {
    return provide();
  }

  public EventsService2 provide() {
    EventsService2 provided = module.createEventsService(retrofitProvider.get());
    // A null from the module becomes a NullPointerException here, so a consumer never receives a
    // null service.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventsService2> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new EventsServiceFactory(module, retrofitProvider);
  }
}
