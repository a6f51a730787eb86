/*
 * Splash screen that decides where the app goes on launch. onCreate injects the fields and shows a
 * logging-in or loading label, and onResume wires four handlers before asking configurationService
 * for a fresh configuration. A configuration with no authentication token goes straight to
 * routing; with a token, startupService.update() runs and either its response or its error leads
 * to routing, while a configuration error only shows a snackbar and leaves the splash up.
 * proceedToNextScreen picks onboarding, paywall, deep link, main, welcome video or welcome screen
 * from the user, subscription state, connectivity and configured videos, then finishes the
 * activity.
 */
package uk.co.valroro.activity.startup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.taplytics.sdk.Taplytics;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.functions.Action1;

import uk.co.valroro.activity.BaseActivity2;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.GcmReceiverNew;
import uk.co.valroro.deeplink.pn.GenericPn;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.fragment.ExoPlayerVODFragment;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.User;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.ui.SnackbarHelper;
import uk.co.valroro.windowcleanerap.R;

import javax.inject.Provider;

/**
 * The fields below carry no annotations and are set by
 * DiscipleApplication.getComponent().inject(this) in onCreate, so they are null until that call
 * returns.
 */
@SuppressLint("MissingPermission")
public class StartupActivity extends BaseActivity2 {

    StartupService startupService;
    ConfigurationServiceUncached configurationService;
    DeepLinkHandler sessionHelper;
    PnManager pnParser;
    SubscriptionStatusManager subscriptionManager;
    JsonConfiguration jsonConfiguration;
    public UserHelper sessionManager;
    /**
     * Kept as a provider rather than a value, so the token is fetched when the configuration
     * arrives, not at injection time.
     */
    Provider<AuthenticationToken> authenticationTokenProvider;

    /**
     * Loaded from storage in onCreate and used only to choose the splash label; routing asks
     * authenticationTokenProvider instead.
     */
    private AuthenticationToken token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        DiscipleApplication.isInitialized = true;
        DiscipleApplication.loggingOut = false;
        Logger2.init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DiscipleApplication.fromContext(this);
        // Injection happens here, before onResume or anything below reads the injected fields.
        DiscipleApplication.getComponent().inject(this);
        String scheme = getIntent().getDataString();
        // Only an intent that carries data, such as a link that opened the app, is handed to
        // Taplytics.
        if (scheme != null) Taplytics.deviceLink(scheme);
        setContentView(R.layout.activity_splash);
        TextView loadingTextView = (TextView) findViewById(R.id.loading_text_view);
        token = AuthenticationToken.load(this);
        if (token != null) {
            loadingTextView.setText(getString(R.string.startup_logging_in));
        } else {
            loadingTextView.setText(getString(R.string.startup_loading));

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Startup success and startup error both route onward, so a failed startup call does not
        // keep the user on the splash.
        subscribeService(startupService, new Action1<Object>() {
            @Override
            public void call(Object arg) {
                handleStartupResponse((StartupResponse) arg);
            }

            public void handleStartupResponse(StartupResponse response) {
                proceedToNextScreen();
            }
        });

        subscribeObservable(startupService.errorObservable(), new Action1() {
            @Override
            public void call(Object arg) {
                handleError((RetrofitError) arg);
            }

            public void handleError(RetrofitError error) {
                proceedToNextScreen();
            }
        });

        // With no token the user is routed at once without calling startupService; with a token,
        // routing waits until startupService answers either way.
        subscribeService(configurationService, new Action1() {
            @Override
            public void call(Object arg) {
                handleConfiguration((Configuration) arg);
            }

            public void handleConfiguration(Configuration c) {
                final AuthenticationToken token = authenticationTokenProvider.get();
                if (token == null)
                    proceedToNextScreen();
                else
                    startupService.update();
            }
        });
        // A configuration failure shows the generic error but does not route, so the splash stays
        // until the next onResume calls update() again.
        subscribeObservable(configurationService.errorObservable(), new Action1() {

            @Override
            public void call(Object arg) {
                handleError((RetrofitError) arg);
            }

            public void handleError(RetrofitError error) {
                showGenericError();
            }
        });

        // getting the configuration is crucial
        configurationService.update();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions.clear();
    }

    /**
     * A new SnackbarHelper is built for each message; nothing is kept between calls.
     */
    private void showGenericError() {
        SnackbarHelper snackbarHelper = new SnackbarHelper(this);
        snackbarHelper.showMessage(getString(R.string.error_generic));
    }

    /**
     * Without a configuration this returns without finishing. The error message only appears when
     * online, so offline the splash stays silent. On every other path the activity finishes, and
     * answers that arrive after that route no more.
     */
    private void proceedToNextScreen() {
        if (isFinishing()) return;
        final User user = sessionManager.getUser();
        Configuration c = configurationService.getLatestConfiguration();
        if (c == null) {
            if (ConnectivityChecker.isConnected(this)) {
                showGenericError();
            }
            return;
        }

        boolean hasWelcomeVideo = hasWelcomeVideoAsset();
        boolean hasOnboardingVideo = hasOnboardingVideoUrl();

        // offline, the bundled welcome video is preferred over the remote onboarding video
        if (!ConnectivityChecker.isConnected(this)) {
            if (hasWelcomeVideo)
                hasOnboardingVideo = false;
        }

        String welcomeVideoAssetPath = "asset:///" + getString(R.string.welcome_video_asset);
        String onboardingVideoUrl = jsonConfiguration.getOnboardingVideoUrl();

        // The notification is read into pn before its extra is removed from the intent, and
        // appWasDead defaults to false when that extra is absent.
        BasePn pn = resolvePendingPn();
        boolean appWasDead = getIntent().getBooleanExtra(GcmReceiverNew.companion.getAppWasDeadKey(), false);
        getIntent().removeExtra(GcmReceiverNew.companion.getPnKey());
        // Worked cases for a signed-in user: onboarding not completed goes to onboarding whatever
        // the subscription; completed, not subscribed and trial active goes to the paywall with
        // true; subscribed, or neither subscribed nor on trial, runs the pending deep link if
        // there is one, else opens main with false.
        if (user != null) {
            final boolean isSubscribed = subscriptionManager.isSubscribed();
            final boolean isTrialActive = subscriptionManager.isTrialActive();
            if (!user.isOnboardingCompleted()) {
                navigator.startOnboarding(user.getDisplayName(), user.getThumbnailUrl());
            } else if (!isSubscribed && isTrialActive)
                navigator.startPaywall(true);
            else {
                if (pn != null) {
                    pn.executeDeepLink(this, jsonConfiguration, subscriptionManager, user, appWasDead);
                } else
                    navigator.startMain(false);
            }
        } else if (hasOnboardingVideo) {
            navigator.startWelcomeVideo(ExoPlayerVODFragment.ScaleMode.crop, onboardingVideoUrl, true);
        } else if (hasWelcomeVideo) {
            navigator.startWelcomeVideo(ExoPlayerVODFragment.ScaleMode.crop, welcomeVideoAssetPath, false);
        } else {
            navigator.startWelcome();
        }
        finish();
    }

    private boolean hasOnboardingVideoUrl() {
        String onboardingVideoUrl = jsonConfiguration.getOnboardingVideoUrl();
        // A null or zero-length URL counts as absent.
        return !(onboardingVideoUrl == null || onboardingVideoUrl.isEmpty());
    }

    private boolean hasWelcomeVideoAsset() {
        String welcomeVideoPath = getString(R.string.welcome_video_asset);
        boolean hasWelcomeVideo;
        try {
            // Opening and closing the stream only probes that the asset exists; nothing is read
            // from it.
            getAssets().open(welcomeVideoPath).close();
            hasWelcomeVideo = true;
        } catch (IOException e) {
            hasWelcomeVideo = false;
            Logger2.log("We dont have a video file to play.");
        }
        return hasWelcomeVideo;
    }

    /**
     * A notification already stored on the intent as a Parcelable wins over parsing; a parsed one
     * is written back so the intent carries it under the same key.
     */
    private BasePn resolvePendingPn() {
        Intent intent = getIntent();
        BasePn pn = (BasePn) intent.getParcelableExtra(GcmReceiverNew.companion.getPnKey());
        if (pn == null)
            pn = pnParser.parsePn(intent);
        if (pn != null)
            getIntent().putExtra(GcmReceiverNew.companion.getPnKey(), pn);
        return pn;
    }

    private void handleDeepLink(Intent intent) {
        if (intent != null && intent.getData() != null) {
            GenericPn pn = null;
            // a link with at least two path segments points at a post
            if (intent.getData().getPathSegments() != null && intent.getData().getPathSegments().size() > 1) {
                // Only the first two segments are used: a path /a/b/c gives the key /a/b, and the
                // third segment is ignored.
                String postOrPolls = intent.getData().getPathSegments().get(0);
                String postId = intent.getData().getPathSegments().get(1);
                String key = "/" + postOrPolls + "/" + postId;
                pn = new GenericPn("/posts", key, 0L);
            }
            // With fewer than two segments pn is still null, and null is put under the pn key.
            intent.putExtra(GcmReceiverNew.companion.getPnKey(), pn);
        }
    }

    /**
     * Runs only when a new intent reaches an existing instance; the launch intent seen in onCreate
     * never goes through handleDeepLink.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

}
