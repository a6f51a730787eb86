/*
 * Decides whether onboarding should appear by combining the configuration's subscriptions flag,
 * the user's trial status and a "continue as free" choice. That choice is kept in app-private
 * shared preferences through static methods, so every instance reads and writes the same flag.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.content.SharedPreferences;

import uk.co.valroro.application.DiscipleApplication;

public class UserState {
    private final Configuration configuration;
    private final User user;

    public UserState(Configuration configuration, User user) {
        this.configuration = configuration;
        this.user = user;
    }

    public boolean shouldShowOnboarding() {
        return configuration.getSubscriptionsEnabled() && !user.isTrialTaken() && !isContinueAsFreeChosen();
    }

    public static boolean isContinueAsFreeChosen() {
        // An unwritten flag reads as false, so onboarding can show until setContiueAsFreeChosen
        // stores true; reset puts it back to false.
        return getSprefs().getBoolean("CONTINUE_AS_FREE_CHOSEN", false);
    }

    public static void setContiueAsFreeChosen() {
        getSprefs().edit().putBoolean("CONTINUE_AS_FREE_CHOSEN", true).commit();
    }

    private static SharedPreferences getSprefs() {
        return DiscipleApplication.getInstance().getSharedPreferences(UserState.class.getName(), Context.MODE_PRIVATE);
    }

    public static void reset() {
        getSprefs().edit().putBoolean("CONTINUE_AS_FREE_CHOSEN", false).commit();
    }
}
