package uk.co.valroro.helpers;

import android.support.v4.app.FragmentActivity;
import uk.co.valroro.api.service.ArchiveFoldersService;
import uk.co.valroro.application.media.AppState;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * Fields are package-private so DeepLinkHandlerMembersInjector can set them. They must all be
 * injected before handleDeepLink is called.
 */
public class DeepLinkHandler {

    SubscriptionStatusManager subscriptions;
    UserHelper appSettings;
    UserSessionTracker appConfig;
    ArchiveFoldersService archiveFolders;
    PnManager pnResolver;
    AppState appState;
    JsonConfiguration jsonConfiguration;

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

}
