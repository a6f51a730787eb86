package uk.co.valroro.application;

import uk.co.valroro.application.media.Tracker;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * The application's own part of the component, beside AppModule and ApiModule: the session tracker,
 * which gets its event tracker and the subscription state here, as it has no injected fields.
 */
public class ComponentModule {
    /**
     * Made with the application like AppModule; nothing provided here needs it yet.
     */
    public ComponentModule(DiscipleApplication application) {
    }

    UserSessionTracker provideUserSessionTracker(Tracker tracker, SubscriptionStatusManager subscriptionStatusManager) {
        UserSessionTracker sessionTracker = new UserSessionTracker();
        sessionTracker.tracker = tracker;
        sessionTracker.subscriptionStatusManager = subscriptionStatusManager;
        return sessionTracker;
    }
}
