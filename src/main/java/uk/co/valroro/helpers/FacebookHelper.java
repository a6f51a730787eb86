/*
 * Wraps Facebook SDK calls behind one check: each public method first tests that the
 * facebook_app_id string resource exists and is non-empty, and otherwise does nothing or returns
 * null. Event and purchase logging share a single AppEventsLogger cached in a static field,
 * created on first use from whichever context arrives first. isLoginEnabled also requires the
 * project's facebook_login_enabled flag.
 */
package uk.co.valroro.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

public class FacebookHelper {
    private static final List<String> PERMISSIONS = Arrays.asList("email", "user_friends");
    /**
     * Shared by all callers; the logging methods set it back to null whenever the configuration is
     * missing.
     */
    private static com.facebook.appevents.AppEventsLogger facebookLogger;

    private static com.facebook.appevents.AppEventsLogger getLogger(Context context){
        if (!isFacebookConfigured(context)) { return null; }

        if (facebookLogger == null) {
            facebookLogger = com.facebook.appevents.AppEventsLogger.newLogger(context);
        }

        return facebookLogger;
    }

    public static void logEvent(Context context, String name, Bundle bundle) {
        // Overwrites the cache with getLogger's result, which is null while the app id is absent.
        facebookLogger = getLogger(context);
        if (facebookLogger == null) { return; }

        facebookLogger.logEvent(name, bundle);
    }

    public static void logPurchase(Context context, BigDecimal amount, Currency currency, Bundle bundle){
        facebookLogger = getLogger(context);
        if (facebookLogger == null) { return; }

        facebookLogger.logPurchase(amount, currency, bundle);
    }

    public static void activateApp(Context context) {
        facebookLogger = getLogger(context);
        if (facebookLogger == null) { return; }

        // Sends the events queued by the cached logger.
        facebookLogger.flush();
    }

    private static boolean isFacebookConfigured(Context context){
        // getIdentifier returns 0 when no such resource is defined, which is why that case is
        // checked before the string is read.
        int configResource = context.getResources().getIdentifier("facebook_app_id", "string", context.getPackageName());

        if (configResource == 0) {
            return false;
        }

        return !context.getResources().getString(configResource).isEmpty();
    }

    public static boolean isLoginEnabled(Context context) {
        boolean enabledInTheProject = context.getResources().getBoolean(R.bool.facebook_login_enabled);
        boolean enabledInTheConfiguration = isFacebookConfigured(context);

        return enabledInTheProject && enabledInTheConfiguration;
    }

    public static com.facebook.CallbackManager initCallbackManager(Context context) {
        if (!isFacebookConfigured(context)) { return null; }

        Logger2.log(com.facebook.FacebookSdk.getApplicationSignature(context.getApplicationContext()));
        return com.facebook.CallbackManager.Factory.create();
    }

    public static void loginWithPermissions(Activity activity) {
        if (!isFacebookConfigured(activity)) { return; }

        com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, PERMISSIONS);
    }

    public static void initializeSdk(Context context) {
        if (!isFacebookConfigured(context)) { return; }

        com.facebook.FacebookSdk.sdkInitialize(context);
    }

    public static void activateAppEvents(Application application) {
        if (!isFacebookConfigured(application)) { return; }

        com.facebook.appevents.AppEventsLogger.activateApp(application);
    }

    public static void trackAppLinks(Context context) {
        if (!isFacebookConfigured(context)) { return; }

        // The callback only logs the deferred link's arguments and target; a null result, meaning
        // there is no deferred link, is ignored.
        com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(context, new com.facebook.applinks.AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(com.facebook.applinks.AppLinkData appLinkData) {
                if (appLinkData != null) {
                    Bundle bundle = appLinkData.getArgumentBundle();
                    Uri uri = appLinkData.getTargetUri();

                    Logger2.log("Facebook bundle: " + bundle);
                    Logger2.log("Facebook uri: " + uri);
                }
            }
        });
    }
}
