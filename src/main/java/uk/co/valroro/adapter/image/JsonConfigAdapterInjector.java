/*
 * Fills VerticalPostContentAdapter.NoSubscriptionHolder's injectable fields. The
 * RecyclerView.ViewHolder injector runs on the holder first, then subscriptionStatusManager and
 * jsonConfiguration are set from their providers. The target field names differ from the provider
 * names here, so the mapping lives in injectMembers.
 */
package uk.co.valroro.adapter.image;

import android.support.v7.widget.RecyclerView;

import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class JsonConfigAdapterInjector
implements dagger.MembersInjector<VerticalPostContentAdapter.NoSubscriptionHolder> {
private final dagger.MembersInjector<RecyclerView.ViewHolder> parentInjector;

private final javax.inject.Provider<SubscriptionStatusManager> subscriptionManager;

private final javax.inject.Provider<JsonConfiguration> jsonConfiguration;

  public JsonConfigAdapterInjector(dagger.MembersInjector<RecyclerView.ViewHolder> parentInjector, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<JsonConfiguration> jsonConfiguration) {
    // Asserts only fire with assertions enabled; without them a null provider is stored and fails
    // at its first get().
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert subscriptionManager != null;
    this.subscriptionManager = subscriptionManager;
    assert jsonConfiguration != null;
    this.jsonConfiguration = jsonConfiguration;
  }

  @Override
  public void injectMembers(VerticalPostContentAdapter.NoSubscriptionHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The subscriptionManager provider feeds the holder's subscriptionStatusManager field; each
    // injectMembers call asks both providers again.
    instance.subscriptionStatusManager = subscriptionManager.get();
    instance.jsonConfiguration = jsonConfiguration.get();
  }

  public static dagger.MembersInjector<VerticalPostContentAdapter.NoSubscriptionHolder> create(dagger.MembersInjector<RecyclerView.ViewHolder> parentInjector, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<JsonConfiguration> jsonConfiguration) {
    return new JsonConfigAdapterInjector(parentInjector, subscriptionManager, jsonConfiguration);
  }
}
