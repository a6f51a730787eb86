/*
 * Fills an EventAdapter's injectable fields. The IdListAdapter<Event> injector runs on the
 * instance first, then subscriptionManager and deeplinkHandler are taken from their providers.
 * Running it before the adapter binds rows gives EventButtonClickListener non-null collaborators.
 */
package uk.co.valroro.adapter.event;

import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.model.Event;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class EventAdapterInjector
implements dagger.MembersInjector<EventAdapter> {
private final dagger.MembersInjector<IdListAdapter<Event>> parentInjector;

private final javax.inject.Provider<SubscriptionStatusManager> subscriptionManager;

private final javax.inject.Provider<PnManager> deeplinkHandler;

  public EventAdapterInjector(dagger.MembersInjector<IdListAdapter<Event>> parentInjector, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<PnManager> deeplinkHandler) {
    // Checked only when assertions are enabled; a null provider otherwise passes and fails at the
    // first injectMembers call.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert subscriptionManager != null;
    this.subscriptionManager = subscriptionManager;
    assert deeplinkHandler != null;
    this.deeplinkHandler = deeplinkHandler;
  }

  @Override
  public void injectMembers(EventAdapter instance) {
    // Rejecting null here fails before the parent injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.subscriptionManager = subscriptionManager.get();
    instance.deeplinkHandler = deeplinkHandler.get();
  }

  /**
   * Static factory equivalent to the constructor, returning the instance typed as the
   * MembersInjector interface.
   */
  public static dagger.MembersInjector<EventAdapter> create(dagger.MembersInjector<IdListAdapter<Event>> parentInjector, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<PnManager> deeplinkHandler) {
    return new EventAdapterInjector(parentInjector, subscriptionManager, deeplinkHandler);
  }
}
