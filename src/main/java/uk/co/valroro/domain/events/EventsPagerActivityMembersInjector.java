/*
 * Fills an EventsPagerActivity: the TabbedActivity injector runs on the instance first, then the
 * eventsRepository field is set from its provider. create builds the injector, and injectMembers
 * forwards to injectEventsPagerActivity.
 */
package uk.co.valroro.domain.events;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.events.EventsRepository;
import uk.co.valroro.ui.common.TabbedActivity;

public final class EventsPagerActivityMembersInjector implements MembersInjector<EventsPagerActivity> {


  /**
   * Fills the TabbedActivity part of the instance before eventsRepository is assigned.
   */
  private final MembersInjector<TabbedActivity> baseMembersInjector;
  private final Provider<EventsRepository> eventRepositoryProvider;

  @Override
  public void injectMembers(EventsPagerActivity eventsPagerActivity) {
    injectEventsPagerActivity(eventsPagerActivity);
  }

  public EventsPagerActivityMembersInjector(
          MembersInjector<TabbedActivity> baseMembersInjector,
          Provider<EventsRepository> eventRepositoryProvider) {
    // These checks take effect only with assertions enabled; a null otherwise surfaces as a
    // NullPointerException on first use.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert eventRepositoryProvider != null;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  public void injectEventsPagerActivity(EventsPagerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The base injector runs first, so a failure here leaves eventsRepository unset.
      baseMembersInjector.injectMembers(instance);
      instance.eventsRepository = eventRepositoryProvider.get();
    }
  }

  public static MembersInjector<EventsPagerActivity> create(
          MembersInjector<TabbedActivity> baseMembersInjector,
          Provider<EventsRepository> eventRepositoryProvider) {
    return new EventsPagerActivityMembersInjector(baseMembersInjector, eventRepositoryProvider);
  }
}
