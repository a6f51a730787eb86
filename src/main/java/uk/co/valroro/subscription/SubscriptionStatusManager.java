package uk.co.valroro.subscription;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.User;

/**
 * Whether the signed-in user may use the paid parts of the app. Two sources decide it: the store
 * purchases, which BillingServiceManager reads from the billing service into setSubscribed, and the
 * subscription status that the server keeps on the user (e.g. a trial). Nothing here grants access
 * by itself: with no purchase and no active status on the server, every check answers unpaid.
 * Fields are set by ConfigMembersInjector.
 */
public class SubscriptionStatusManager {

    JsonConfiguration configuration;
    ConfigurationServiceUncached configurationService;
    UserHelper preferences;
    StartupService startupService;

    private boolean subscribed;
    private long lastCheck;

    /**
     * The user has a subscription: the store's (BillingServiceManager sets it through setSubscribed),
     * or one that the server has as active and is not a running trial.
     */
    public boolean isSubscribed() {
        return subscribed || (activeOnServer() && !isTrialActive());
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
        this.lastCheck = System.currentTimeMillis();
    }

    private User user() {
        return preferences != null ? preferences.getCurrentUser() : null;
    }

    /** The server has the user's subscription as active. */
    private boolean activeOnServer() {
        User user = user();
        return user != null && user.getSubscriptionStatus() == User.SubscriptionStatus.active;
    }

    /** A trial the user has taken is running (active on the server). */
    public boolean isTrialActive() {
        User user = user();
        return user != null && user.isTrialTaken() && activeOnServer();
    }

    /** A store subscription, or a subscription (or trial) that the server has as active. */
    public boolean hasActiveSubscription() {
        return subscribed || activeOnServer();
    }

    public boolean isSubscriptionValid() {
        return hasActiveSubscription();
    }

    /**
     * The user is a premium user: a store subscription, or a subscription the server knows of, active
     * or expired. A premium user without an active subscription is kept on the paywall screens.
     */
    public boolean isPremium() {
        User user = user();
        return subscribed || (user != null && user.getSubscriptionStatus() != null
                && user.getSubscriptionStatus() != User.SubscriptionStatus.none);
    }

    /** The app's content needs a subscription (it is not a free application, or premium is forced). */
    private boolean isPremiumApplication() {
        if (configuration == null) {
            return true;
        }
        return !configuration.getFreeApplication() || configuration.getForcePremium();
    }

    /** Paid content may be shown: the app is free, or the user has an active subscription. */
    public boolean isAllowed() {
        return !isPremiumApplication() || hasActiveSubscription();
    }

    /** Content may be shown: free content always, premium content when isAllowed(). */
    public boolean isAllowed(boolean premium) {
        return !premium || isAllowed();
    }

    /** Live streams may be watched: they need no premium, or the user has an active subscription. */
    public boolean isStreamingAllowed() {
        Configuration latest = configurationService != null ? configurationService.getLatestConfiguration() : null;
        boolean premiumRequired = latest == null || latest.getLivestreamPremiumRequired();
        return !premiumRequired || hasActiveSubscription();
    }

    /** Asks the server again for the user (and so for the subscription status it keeps). */
    public void refresh() {
        if (startupService != null) {
            startupService.refresh(null);
        }
    }

    public void refreshStatus() {
        refresh();
    }

    /** Forgets the store state (log-out); lastCheck is when it was last known. */
    public void reset(long lastCheck) {
        this.subscribed = false;
        this.lastCheck = lastCheck;
    }
}
