/*
 * Fills an EventListFragment: the BaseRecyclerFragment injector handles the instance first, then
 * three providers supply the events service, the deep-link handler stored as navHelper, and the
 * PnManager. create and the constructor take the base injector as their first argument, and
 * injectMembers forwards to injectEvents.
 */
package uk.co.valroro.domain.events;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.EventsService;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.fragment.BaseRecyclerFragment;
import uk.co.valroro.helpers.DeepLinkHandler;

public final class EventsMembersInjector implements MembersInjector<EventListFragment> {


  private final Provider<EventsService> eventsServiceProvider;
  /**
   * Supplies the DeepLinkHandler assigned to the fragment's navHelper field.
   */
  private final Provider<DeepLinkHandler> helperProvider;
  private final Provider<PnManager> deepLinkProvider;
  /**
   * Declared after the providers, but it is the constructor's first argument and always runs first
   * in injectEvents.
   */
  private final MembersInjector<BaseRecyclerFragment> baseMembersInjector;

  @Override
  public void injectMembers(EventListFragment eventListFragment) {
    injectEvents(eventListFragment);
  }

  public EventsMembersInjector(
          MembersInjector<BaseRecyclerFragment> baseMembersInjector,
          Provider<EventsService> eventsServiceProvider,
          Provider<DeepLinkHandler> helperProvider, Provider<PnManager> deepLinkProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is accepted
    // and fails at injection time.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert eventsServiceProvider != null;
    this.eventsServiceProvider = eventsServiceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;

    assert deepLinkProvider != null;
    this.deepLinkProvider = deepLinkProvider;
  }

  public void injectEvents(EventListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Base fields are set before the three assignments below. If this call throws,
      // eventsService, navHelper and pnManager stay unassigned.
      baseMembersInjector.injectMembers(instance);
      instance.eventsService = eventsServiceProvider.get();
      instance.navHelper = helperProvider.get();
      instance.pnManager = deepLinkProvider.get();
    }
  }

  public static MembersInjector<EventListFragment> create(
          MembersInjector<BaseRecyclerFragment> baseMembersInjector,
          Provider<EventsService> eventsServiceProvider,
          Provider<DeepLinkHandler> helperProvider, Provider<PnManager> deepLinkProvider) {
    return new EventsMembersInjector(
            baseMembersInjector, eventsServiceProvider, helperProvider, deepLinkProvider);
  }
}
