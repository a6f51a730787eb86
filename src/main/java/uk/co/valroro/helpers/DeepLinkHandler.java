package uk.co.valroro.helpers;

import android.support.v4.app.FragmentActivity;
import uk.co.valroro.api.service.ArchiveFoldersService;
import uk.co.valroro.application.media.AppState;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.deeplink.NotificationCountCache;
import uk.co.valroro.deeplink.NotificationCountManager;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.model.NotificationCountData;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * Fields are package-private so DeepLinkHandlerMembersInjector can set them. They must all be
 * injected before handleDeepLink is called.
 */
public class DeepLinkHandler implements NotificationCountCache, NotificationCountManager {

    SubscriptionStatusManager subscriptions;
    UserHelper appSettings;
    UserSessionTracker appConfig;
    ArchiveFoldersService archiveFolders;
    PnManager pnResolver;
    AppState appState;
    JsonConfiguration jsonConfiguration;
    FmNotificationCountSubject notificationCounts;

    public boolean handleDeepLink(FragmentActivity activity, String deepLink, boolean updateState) {
        BasePn pn = pnResolver.resolve(deepLink, updateState);
        // Null means the resolver did not recognise the link. The caller gets false and can handle
        // it another way.
        if (pn != null) {
            pn.executeDeepLink(activity, jsonConfiguration, subscriptions, appSettings.getCurrentUser(), false);
            return true;
        }
        return false;
    }

    /** Drops what the handler keeps of the signed-in session (the counts), so a new sign-in starts clean. */
    public void clear() {
        if (notificationCounts != null) {
            notificationCounts.publish(null);
        }
    }

    /** The counts last published, or null. */
    @Override
    public NotificationCountData getCachedCount() {
        if (notificationCounts == null) {
            return null;
        }
        return notificationCounts.current();
    }

    @Override
    public NotificationCountData getCurrentCount() {
        return getCachedCount();
    }

    /**
     * Called by the application when no activity has resumed for a while: the app is in the
     * background, and the usage session ends.
     */
    public void handleAppBackgrounded() {
        appState.setForeground(false);
        appConfig.trackAppBackgrounded();
    }

    /** Called by the application when an activity resumes after the app was in the background. */
    public void handleAppForegrounded() {
        appState.setForeground(true);
        appConfig.trackAppForegrounded();
    }

}
