/*
 * Android Application that starts the analytics and social SDKs, builds the Dagger component and
 * injects its own fields, then tracks whether the app is returning from the background.
 * onAppPaused and onActivityResumed work as a pair: pausing starts a 2-second timer and drops the
 * configuration subscriptions, while resuming cancels that timer, subscribes again, shows soft or
 * hard force-update prompts through the given AppVersionPolicy and requests a configuration fetch.
 * The component sits in a static field read by several static getters.
 */
package uk.co.valroro.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.functions.Action1;

import uk.co.valroro.analytics.AnalyticsEventsFacade;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.injection.AppComponent;
import uk.co.valroro.application.injection.ApplicationComponent;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.FacebookHelper;
import uk.co.valroro.helpers.ToastHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.r.DiscipleLocationService;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.ui.common.ActivityBackgroundListener;
import uk.co.valroro.update.AppVersionPolicy;
import uk.co.valroro.windowcleanerap.R;

import static uk.co.valroro.logging.Logger.log;
import static uk.co.valroro.logging.Logger.logEmpty;

public class DiscipleApplication extends Application {

    public static boolean isInitialized;
    public static boolean loggingOut;
    private static DiscipleApplication instance;

    @Inject UserSessionTracker sessionManager;
    @Inject DiscipleApi api;
    @Inject EventPublisher taplyticsHelper;
    @Inject DiscipleLocationService settings;
    @Inject ConfigurationServiceUncached configurationService;
    @Inject JsonConfiguration jsonConfiguration;
    @Inject DeepLinkHandler deepLinkHandler;

    public AnalyticsEventsFacade analyticsEvents;

    /**
     * Starts true so the first resume after launch is handled as a return from the background; the
     * pause timer sets it true and each resume clears it.
     */
    public boolean comingFromBackground = true;
    /**
     * Milliseconds a pause must last before the app counts as backgrounded.
     */
    private final long timerDelay = 2_000;

    private Timer timer;
    private TimerTask timerTask;

    public GoogleAnalytics tracker;
    public static AppComponent component;
    private Subscription forceUpdateSubscription;
    private Subscription errorSubscription;
    /**
     * Weak so the application does not keep the resumed activity's AppVersionPolicy alive; it is
     * null until the first onActivityResumed.
     */
    private WeakReference<AppVersionPolicy> listenerRef = null;
    /**
     * True while a configuration fetch asked for on resume has not been answered; each delivered
     * configuration clears it.
     */
    private boolean updateRequested = false;
    /**
     * Lets a soft force-update prompt appear at most once per process; hard prompts ignore it.
     */
    public boolean forceUpdateShown = false;
    private boolean checkUpdates = true;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed before any class from a secondary dex file is loaded, which
        // is why this runs in attachBaseContext ahead of onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {

        FacebookHelper.initializeSdk(this);
        FacebookHelper.activateAppEvents(this);

        loggingOut = true;
        log("Logging out onCreate DA: El valor del flag es: " + loggingOut);

        instance = this;

        net.hockeyapp.android.utils.HockeyLog.setLogLevel(Log.DEBUG);

        logEmpty();
        log("-------------------------- START --------------------");
        log("---");
        logEmpty();

        super.onCreate();

        // Uploads go to the S3 server of the s3_endpoint setting.
        uk.co.valroro.api.service.S3Uploader.Settings.setEndpoint(getString(R.string.s3_endpoint));

        // Made before the component: AppModule.provideTracker builds its tracker from it.
        tracker = GoogleAnalytics.getInstance(this);
        tracker.setDryRun(false);

        // initComponent fills the @Inject fields, so every later step that reads them, such as
        // initAppsFlyer reading jsonConfiguration, must stay after it.
        initComponent();

        analyticsEvents = new AnalyticsEventsFacade(this);
        FacebookHelper.trackAppLinks(this);

        /**
         * Init Appsflyer
         */
        initAppsFlyer();
    }

    private void initAppsFlyer() {
        // AppsFlyer is set up only when the JSON configuration enables its events; otherwise the
        // SDK is never started.
        if(jsonConfiguration.getAppsflyerEventsEnabled()){

            String appsFlyerKey = this.getResources().getString(R.string.appsflyer_key);

            AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, this);
            AppsFlyerLib.getInstance().startTracking(this);

        }
    }

    /**
     * Listener to AppsFlyer events; none of them is handled
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onAppOpenAttribution(Map<String, String> map) {
        }
        @Override
        public void onAttributionFailure(String s) {
        }
        @Override
        public void onConversionDataFail(String s) {
        }
        @Override
        public void onConversionDataSuccess(Map<String, Object> map) {
        }
    };

    /**
     * Schedules the background check instead of acting at once: if another activity resumes within
     * timerDelay, onActivityResumed cancels the task and the switch is not treated as leaving the
     * app. A resume 1.5 s after the pause leaves comingFromBackground false, while a resume after
     * 3 s sees it true.
     */
    public void onAppPaused() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                comingFromBackground = true;
                deepLinkHandler.handleAppBackgrounded();
            }
        };
        timer.schedule(timerTask, timerDelay);
        // Dropping both subscriptions stops configuration results from reaching the paused
        // activity's prompts; onActivityResumed subscribes again.
        if (forceUpdateSubscription != null && !forceUpdateSubscription.isUnsubscribed()) {
            forceUpdateSubscription.unsubscribe();
        }

        if (errorSubscription != null && !errorSubscription.isUnsubscribed()) {
            errorSubscription.unsubscribe();
        }
    }

    /**
     * Runs on each resume with that activity and its AppVersionPolicy; comingFromBackground
     * decides whether the return-from-background work runs, and it is cleared at the end.
     */
    public void onActivityResumed(Activity activity, AppVersionPolicy appVersionPolicy){
        forceUpdateSubscription = configurationService.asObservable().subscribe(new Action1() {

                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives Object, so any emission that is not a
                        // Configuration throws ClassCastException here.
                        handleConfiguration((Configuration) o);
                    }

                    public void handleConfiguration(Configuration configuration) {
                        // A delivered configuration answers the pending fetch, so the next resume
                        // may request another one.
                        updateRequested = false;
                        if (configuration != null) {
                            AppVersionPolicy.ForceUpdateType forceUpdate;
                            forceUpdate = configuration.getForceUpdateType(jsonConfiguration.getEnterpriseDistribution());
                            if(listenerRef.get() != null) {
                                // SOFT prompts once per process through forceUpdateShown; HARD
                                // prompts again on every configuration delivered.
                                if (forceUpdate == AppVersionPolicy.ForceUpdateType.SOFT && !forceUpdateShown) {
                                            listenerRef.get().showForceUpdate(forceUpdate);
                                            forceUpdateShown = true;
                                } else if (forceUpdate == AppVersionPolicy.ForceUpdateType.HARD) {
                                    listenerRef.get().showForceUpdate(forceUpdate);
                                }
                            }
                            if(configuration.isTaplyticsEnabled()){
                                taplyticsHelper.initTaplytics(DiscipleApplication.this);
                            }
                        }
                    }
                });

                errorSubscription = configurationService.errorObservable().subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleConfigurationError((RetrofitError) o);
                    }

                    public void handleConfigurationError(RetrofitError error) {
                        // Each error emission shows a toast and writes a log line; no retry is
                        // made here.
                        new ToastHelper().makeToast(DiscipleApplication.this, "Error trying to fetch Configuration", false, false).show();
                        log("Error fetching configuration!");
                    }
                });

                listenerRef = new WeakReference<>(appVersionPolicy);

                AppVersionPolicy.ForceUpdateType forceUpdate;
                // Acts on the cached configuration at once instead of waiting for the update
                // requested below; before the first fetch there is none to act on.
                Configuration latest = configurationService.getLatestConfiguration();
                forceUpdate = latest == null ? null : latest.getForceUpdateType(jsonConfiguration.getEnterpriseDistribution());
                if(listenerRef.get() != null) {
                // Same soft/hard rule as the handler above, applied to the cached configuration.
                if (forceUpdate == AppVersionPolicy.ForceUpdateType.SOFT && !forceUpdateShown) {
                        listenerRef.get().showForceUpdate(forceUpdate);
                        forceUpdateShown = true;
                    } else if (forceUpdate == AppVersionPolicy.ForceUpdateType.HARD) {
                        listenerRef.get().showForceUpdate(forceUpdate);
                    }
                }

                // Fetches when returning from the background or when no fetch is outstanding.
                // Trace: the first resume after launch fetches because the flag starts true and
                // sets updateRequested; a quick activity switch before the answer arrives skips
                // the fetch; once the answer clears updateRequested, the next resume fetches
                // again.
                if (comingFromBackground || !updateRequested) {
                    configurationService.update();
                    updateRequested = true;
                }

                if (comingFromBackground) {
                    log("The Application is coming from the background enabling location service....");
                    analyticsEvents.sendCleanupMessage(this);
                }

                // Cancelling the pending task is what keeps a short pause from counting as going
                // to the background.
                if (timerTask != null) {
                    timerTask.cancel();
                }

                if (timer != null) {
                    timer.cancel();
                }

                if (comingFromBackground) {
                    deepLinkHandler.handleAppForegrounded();
                }

                // Activities implementing ActivityBackgroundListener are told the flag before it
                // is reset below.
                if(activity instanceof ActivityBackgroundListener) {
                    ((ActivityBackgroundListener) activity).onBackgroundChanged(comingFromBackground);
                }
                comingFromBackground = false;
    }

    /**
     * Builds the component from AppModule, ApiModule and ComponentModule, stores it statically,
     * then injects this application's fields; the static getters return null before this runs.
     */
    public void initComponent() {
        AppComponent builder = ApplicationComponent.builder()
                .appModule(new AppModule(this))
                .apiModule(new ApiModule())
                .componentModule(new ComponentModule(this))
                .build();
        component = builder;
        component.inject(this);
    }

    /**
     * Casts the application context, so it throws ClassCastException if the process's Application
     * is another class.
     */
    public static DiscipleApplication fromContext(Context context) {
        return (DiscipleApplication) context.getApplicationContext();
    }

    public static DiscipleApplication getInstance() {
        return instance;
    }

    public static AppComponent getComponent() {
        return component;
    }

    public static AppComponent getAppComponent() {
        return component;
    }

    public AppComponent getApplicationComponent() {
        return component;
    }

    /**
     * A missing package name is rethrown unchecked, so callers need no try block.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Opens the launcher home screen; FLAG_ACTIVITY_NEW_TASK is needed because an Application
     * context, not an Activity, starts it.
     */
    public void goToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
