/*
 * Adapts ApiModule.createSubscriptionService to Dagger's Factory and rejects a null result. The
 * component passes this factory through injected() and DoubleCheck, so ConfigMembersInjector fills
 * the one manager that is kept.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * Supplies SubscriptionStatusManager from ApiModule.createSubscriptionService.
 */
public final class SubscriptionStatusManagerFactory implements Factory<SubscriptionStatusManager> {
  private final ApiModule apiModule;

  public SubscriptionStatusManagerFactory(ApiModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public SubscriptionStatusManager get() {
    // Each call asks the module again; caching is left to the caller.
    SubscriptionStatusManager provided = apiModule.createSubscriptionService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SubscriptionStatusManager> create(ApiModule apiModule) {
    return new SubscriptionStatusManagerFactory(apiModule);
  }
}
