/*
 * Adapts ComponentModule.provideUserSessionTracker to Dagger's Factory. Every get() reads a media
 * Tracker and a SubscriptionStatusManager, passes them to the module, and throws
 * NullPointerException if the module returns null. Unlike the ApiModule factories next to it, this
 * one depends on ComponentModule, which the component builder requires.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.application.media.Tracker;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * Supplies UserSessionTracker from ComponentModule.provideUserSessionTracker, with tracker and subscriptionStatusManager from their providers on every get().
 */
public final class UserSessionTrackerFactory implements Factory<UserSessionTracker> {
  private final ComponentModule componentModule;
  /**
   * This is the media Tracker, not the Google Analytics one; the component supplies its
   * analyticsListenerProvider, cast to this type.
   */
  private final Provider<Tracker> trackerProvider;
  private final Provider<SubscriptionStatusManager> subscriptionStatusManagerProvider;

  public UserSessionTrackerFactory(ComponentModule componentModule, Provider<Tracker> trackerProvider, Provider<SubscriptionStatusManager> subscriptionStatusManagerProvider) {
    this.componentModule = componentModule;
    this.trackerProvider = trackerProvider;
    this.subscriptionStatusManagerProvider = subscriptionStatusManagerProvider;
  }

  @Override
  public UserSessionTracker get() {
    // The manager passed in is whatever its provider returns; in ApplicationComponent that is the
    // single injected and cached instance.
    UserSessionTracker provided = componentModule.provideUserSessionTracker(trackerProvider.get(), subscriptionStatusManagerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserSessionTracker> create(ComponentModule componentModule, Provider<Tracker> trackerProvider, Provider<SubscriptionStatusManager> subscriptionStatusManagerProvider) {
    return new UserSessionTrackerFactory(componentModule, trackerProvider, subscriptionStatusManagerProvider);
  }
}
