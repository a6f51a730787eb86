/*
 * Builds an EventsRepository for Dagger by passing the EventsService2 from the injected provider
 * to ApiModule.createEventsRepository; get() forwards to provide(), and the static create() wires
 * a factory from a module and provider.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.events.EventsRepository;
import uk.co.valroro.disciple.core.service.events.EventsService2;

public final class EventsRepositoryFactory implements Factory<EventsRepository> {
  private final ApiModule module;
  private final Provider<EventsService2> eventsServiceProvider;

  public EventsRepositoryFactory(ApiModule module, Provider<EventsService2> eventsServiceProvider) {
    assert module != null;
    this.module = module;
    assert eventsServiceProvider != null;
    this.eventsServiceProvider = eventsServiceProvider;
  }

  @Override 
  public EventsRepository get() {
    return provide();
  }

  public EventsRepository provide() {
    // The service is fetched first, so a failure inside the service provider surfaces before the
    // module method runs.
    EventsRepository provided = module.createEventsRepository(eventsServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventsRepository> create(ApiModule module, Provider<EventsService2> eventsServiceProvider) {
    return new EventsRepositoryFactory(module, eventsServiceProvider);
  }
}
