/*
 * Fills an EventViewActivity: the BaseActivity injector runs on the instance first, then the
 * pnManager and eventsRepository fields are assigned from two providers. create constructs the
 * injector, and injectMembers forwards to injectEventViewActivity.
 */
package uk.co.valroro.domain.events;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.disciple.core.repository.events.EventsRepository;

public final class EventViewActivityMembersInjector implements MembersInjector<EventViewActivity> {
  private final MembersInjector<BaseActivity> baseMembersInjector;
  /**
   * Supplies the PnManager stored in the pnManager field.
   */
  private final Provider<PnManager> deepLinkProvider;
  private final Provider<EventsRepository> eventRepositoryProvider;

  @Override
  public void injectMembers(EventViewActivity eventViewActivity) {
    injectEventViewActivity(eventViewActivity);
  }

  public EventViewActivityMembersInjector(
          MembersInjector<BaseActivity> baseMembersInjector,
          Provider<PnManager> deepLinkProvider,
          Provider<EventsRepository> eventRepositoryProvider) {

    // These asserts check only when assertions are enabled. Without them a null argument is stored
    // and fails later with a NullPointerException.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert deepLinkProvider != null;
    this.deepLinkProvider = deepLinkProvider;
    assert eventRepositoryProvider != null;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  public void injectEventViewActivity(EventViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Base fields are filled first, so an exception here leaves pnManager and eventsRepository
      // unset.
      baseMembersInjector.injectMembers(instance);
      instance.pnManager = deepLinkProvider.get();
      instance.eventsRepository = eventRepositoryProvider.get();
    }
  }

  public static MembersInjector<EventViewActivity> create(
          MembersInjector<BaseActivity> baseMembersInjector,
          Provider<PnManager> deepLinkProvider,
          Provider<EventsRepository> eventRepositoryProvider) {
    return new EventViewActivityMembersInjector(
            baseMembersInjector, deepLinkProvider, eventRepositoryProvider);
  }
}
