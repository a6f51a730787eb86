/*
 * Injects an EventsService. The UncachedService<Events, Object> supertype injector runs, and then
 * discipleApi is assigned from its provider. The direction field is not touched here; it comes
 * only from the EventsService constructors.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Events;

public final class EventsService_MembersInjector implements MembersInjector<EventsService> {
  private final MembersInjector<UncachedService<Events, Object>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public EventsService_MembersInjector(
      MembersInjector<UncachedService<Events, Object>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(EventsService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Null targets are rejected first, and inherited members are filled before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<EventsService> create(
      MembersInjector<UncachedService<Events, Object>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new EventsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
