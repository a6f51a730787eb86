/*
 * Fills the five injectable fields of VerticalPostContentAdapter.WebHolder after running the
 * RecyclerView.ViewHolder injector on the same holder. Each provider is queried once per
 * injectMembers call, in declaration order. Its value goes to a target field whose name does not
 * always match the provider's: deeplinkHandler feeds pnManager, appBillingHelper feeds
 * postTracker, subscriptionManager feeds subscriptionStatusManager and navHelper feeds userHelper.
 */
package uk.co.valroro.adapter.image;

import android.support.v7.widget.RecyclerView;

import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class NavMenuAdapterInjector
implements dagger.MembersInjector<VerticalPostContentAdapter.WebHolder> {
private final dagger.MembersInjector<RecyclerView.ViewHolder> parentInjector;

private final javax.inject.Provider<PnManager> deeplinkHandler;

/**
 * Supplies PostTracker values despite its name; they go to the holder's postTracker field.
 */
private final javax.inject.Provider<PostTracker> appBillingHelper;

private final javax.inject.Provider<JsonConfiguration> jsonConfiguration;

private final javax.inject.Provider<SubscriptionStatusManager> subscriptionManager;

private final javax.inject.Provider<UserHelper> navHelper;

  public NavMenuAdapterInjector(dagger.MembersInjector<RecyclerView.ViewHolder> parentInjector, 
      javax.inject.Provider<PnManager> deeplinkHandler, 
      javax.inject.Provider<PostTracker> appBillingHelper, 
      javax.inject.Provider<JsonConfiguration> jsonConfiguration, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<UserHelper> navHelper) {
    // Each assert applies only when assertions are enabled; otherwise a null provider is accepted
    // here and fails with a NullPointerException on its get() call.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert deeplinkHandler != null;
    this.deeplinkHandler = deeplinkHandler;
    assert appBillingHelper != null;
    this.appBillingHelper = appBillingHelper;
    assert jsonConfiguration != null;
    this.jsonConfiguration = jsonConfiguration;
    assert subscriptionManager != null;
    this.subscriptionManager = subscriptionManager;
    assert navHelper != null;
    this.navHelper = navHelper;
  }

  @Override
  public void injectMembers(VerticalPostContentAdapter.WebHolder instance) {
    // A null holder is rejected before the parent injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.pnManager = deeplinkHandler.get();
    instance.postTracker = appBillingHelper.get();
    instance.jsonConfiguration = jsonConfiguration.get();
    instance.subscriptionStatusManager = subscriptionManager.get();
    instance.userHelper = navHelper.get();
  }

  /**
   * Static factory with the same argument order as the constructor; all six parameter types
   * differ, so a misordered call fails to compile.
   */
  public static dagger.MembersInjector<VerticalPostContentAdapter.WebHolder> create(dagger.MembersInjector<RecyclerView.ViewHolder> parentInjector, 
      javax.inject.Provider<PnManager> deeplinkHandler, 
      javax.inject.Provider<PostTracker> appBillingHelper, 
      javax.inject.Provider<JsonConfiguration> jsonConfiguration, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<UserHelper> navHelper) {
    return new NavMenuAdapterInjector(parentInjector, deeplinkHandler, appBillingHelper, jsonConfiguration, subscriptionManager, navHelper);
  }
}
