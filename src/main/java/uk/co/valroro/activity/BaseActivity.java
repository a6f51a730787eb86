/*
 * Base screen that injects shared services, drives the common toolbar and its indicators, and
 * shows in-app banners for live streams and push notifications. Subscriptions are created in
 * onResume and torn down in onPause, so each resume builds them again: RxJava 1 ones go into
 * pendingSubscriptions, RxJava 2 ones into disposables, and the music watcher into
 * startupSubscription. Toolbar state flows through applyActionBarSettings, which keeps the last
 * TitleFormatter for the follow handlers to read. Startup responses store notification counts, may
 * open legal screens, and may disable navigation. Subclasses hook in through onStartupResponse,
 * onPurchaseComplete, blockUser and isBackBlocked.
 */
package uk.co.valroro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Subscription;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action1;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;
import uk.co.valroro.activity.startup.PayWallActivity;
import uk.co.valroro.activity.startup.PrePayWallActivity;
import uk.co.valroro.activity.startup.PurchaseActivity;
import uk.co.valroro.activity.startup.TermsPolicyActivity;
import uk.co.valroro.api.response.AgreedLegal;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.HashtagFollowService;
import uk.co.valroro.api.service.HashtagFollowingService;
import uk.co.valroro.api.service.HashtagUnfollowService;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.Service;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.DiscipleApiClient;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.ExceptionHandler;
import uk.co.valroro.callbacks.ActivityCallbacks;
import uk.co.valroro.update.AppVersionPolicy;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.FMFriendRequestPn;
import uk.co.valroro.deeplink.pn.FMMessagePn;
import uk.co.valroro.deeplink.pn.GenericPn;
import uk.co.valroro.deeplink.pn.LivePn;
import uk.co.valroro.dialog.EmailConfirmationFragment;
import uk.co.valroro.dialog.ForceUpgradeDialog;
import uk.co.valroro.dialog.NoSubscriptionDialog;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.disciple.core.repository.livestream.model.value.PowerState;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.domain.posts.PostModel;
import uk.co.valroro.fragment.BaseFragment;
import uk.co.valroro.fragment.NavigationDrawerFragment;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.DialogHelper;
import uk.co.valroro.helpers.PermissionHelper;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.helpers.ShareHelper;
import uk.co.valroro.helpers.StringProvider;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.Section;
import uk.co.valroro.r.DiscipleLocationService;
import uk.co.valroro.logging.Logger;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.HashTagFollowingResponse;
import uk.co.valroro.model.Legal;
import uk.co.valroro.model.NotificationCountData;
import uk.co.valroro.model.User;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.subscription.BillingServiceManager;
import uk.co.valroro.subscription.PurchaseCallbacks;
import uk.co.valroro.subscription.SubscriptionComponent;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.ui.SnackbarHelper;
import uk.co.valroro.ui.common.ActivityBackgroundListener;
import uk.co.valroro.ui.common.ActivityResultRouter;
import uk.co.valroro.ui.actionbar.FollowState;
import uk.co.valroro.ui.actionbar.Navigation;
import uk.co.valroro.ui.actionbar.OverflowMenuListener;
import uk.co.valroro.ui.actionbar.SearchMode;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

/**
 * Lint's Registered check is suppressed here. Every field marked for injection stays null until
 * onCreate runs the component injection, so code running before that must not touch them.
 */
@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements AppVersionPolicy, ActivityCallbacks, PurchaseCallbacks, SubscriptionComponent, ActivityBackgroundListener {

    @Inject
    public SubscriptionStatusManager subscriptionState;
    @Inject
    MusicRepository musicRepository;
    @Inject
    LiveStreamRepository liveStreamRepository;
    @Inject
    protected HashtagFollowingService hashtagFollowing;

    @Inject
    HashtagFollowService hashtagFollow;
    @Inject
    HashtagUnfollowService hashtagUnfollow;

    @Inject
    public UserHelper userSession;
    @Inject
    public ExceptionHandler exceptionEvents;
    @Inject
    public ConfigurationServiceUncached configurationService;
    @Inject
    public PostModel postCache;
    @Inject
    public PostDatabase postDatabase;
    @Inject
    DiscipleApiClient discipleApiClient;
    @Inject
    FmNotificationCountSubject notificationCountCache;
    @Inject
    protected StartupService startupService;
    @Inject
    FmNotificationMsgSubject pushNotificationCache;

    @Inject
    protected StringProvider stringProvider;
    /**
     * Not injected but built in onCreate from this activity. The back listener, the search, music
     * and banner click handlers and the startup handler all go through it.
     */
    public ProfileNavigator navigator;
    @Inject
    public DeepLinkHandler helper;

    @Inject
    public DiscipleLocationService locationService;

    @Inject
    protected JsonConfiguration navMenuConfiguration;

    @Inject
    LocalDataStorage localDataStorage;

    @Inject
    protected ActivityResultRouter activityResultHandler;

    protected SnackbarHelper snackbarHelper;

    /**
     * Holds RxJava 1 subscriptions added during onResume by subscribeObservable, subscribeService
     * and observeStreams. onPause unsubscribes every entry and then clears the list, so entries
     * never outlive a resume cycle.
     */
    protected final List<Subscription> pendingSubscriptions = new ArrayList<>();
    /**
     * Set in onCreate by casting getApplication. onResume and onPause call into it, so both depend
     * on onCreate having run.
     */
    private DiscipleApplication application;
    protected BillingServiceManager subscriptionManager;

    // Live Streaming
    protected TextView liveStreamText;
    /**
     * Banner views are resolved in findBanners during onResume and stay null while the current
     * layout lacks them; the banner methods check for null before using them.
     */
    protected View liveStreamBanner;
    protected View liveStreamClose;

    // Notification banner
    protected View chatNotificationBanner;
    protected TextView chatNotificationText;
    protected View chatNotificationClose;

    /**
     * Equalizer icon found in findBanners; while it is null, setMusicIndicatorVisible does
     * nothing.
     */
    protected ImageView eqIndicator;
    /**
     * Remembered so that onResume can apply the last search mode again to the toolbar views.
     */
    private SearchMode searchMode = SearchMode.NONE;

    /**
     * Last settings applied by applyActionBarSettings, null until the first call. The equality
     * check there compares against it, and the hashtag follow callbacks read its follow state.
     */
    private TitleFormatter actionBarSettings = null;

    /**
     * Holds the RxJava 2 subscription to the music player state watcher made in onResume; onPause
     * disposes it and sets it back to null.
     */
    private Disposable startupSubscription = null;
    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so unsubscribeAll
     * swaps in a new instance after disposing this one.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    PermissionHelper permissionsHelper;

    /**
     * Shared by the toolbar title, the toolbar image and the info icon. It resets the navigator's
     * closing flag and finishes the screen, unless isBackBlocked returns true.
     */
    final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isBackBlocked()) {
                navigator.setClosing(false);
                finish();
            }
        }
    };

    /**
     * Hook for subclasses. The default false lets backClickListener always finish; an override
     * returning true makes those clicks do nothing.
     */
    protected boolean isBackBlocked() {
        return false;
    }

    @Inject
    ShareHelper shareHelper;
    @Inject
    AvatarUploadService avatarUploadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logs the concrete subclass name so the log shows which screen was created.
        Logger.info(getClass().getSimpleName());
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and any setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        // Injection runs before super.onCreate so that code reached from the superclass, such as
        // restoring fragments, already sees the injected fields.
        DiscipleApplication.getComponent().inject(this);
        super.onCreate(savedInstanceState);
        navigator = new ProfileNavigator(this);
        snackbarHelper = new SnackbarHelper(this);

        DiscipleApplication.getComponent().inject(this);

        // The billing manager's onCreate here is paired with its onDestroy in onDestroy.
        // subscriptionInjector and getBillingServiceManager return this instance and give null
        // before onCreate.
        subscriptionManager = new BillingServiceManager(this);
        subscriptionManager.onCreate();
        application = (DiscipleApplication) getApplication();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets views inflated by this activity pick up
        // its custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public BillingServiceManager subscriptionInjector() {
        return subscriptionManager;
    }

    public BillingServiceManager getBillingServiceManager() {
        return subscriptionManager;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Brings the drawer toggle icon in line with the restored drawer state. Nothing happens
        // when the layout has no drawer fragment or its toggle is not yet built.
        NavigationDrawerFragment drawer = getNavigationDrawer();
        if(drawer != null && drawer.drawerToggle != null)
            drawer.drawerToggle.syncState();

    }

    @Override
    protected void onPause() {

        try {
            super.onPause();
        } catch (OnErrorNotImplementedException e) {
            // A subscriber without an error callback received an error; log it instead of crashing
            Crashlytics.logException(e);
        }

        // Stops the music state watcher started in onResume, so a paused screen no longer updates
        // its equalizer icon.
        if (startupSubscription != null) {
            startupSubscription.dispose();
            startupSubscription = null;
        }

        // Unsubscribes the RxJava 1 subscriptions and resets the disposables; the clear that
        // follows empties the list, because unsubscribeAll leaves it filled.
        unsubscribeAll();
        pendingSubscriptions.clear();

        // The application is told of the pause. The location disconnect pairs with the connect in
        // onResume.
        application.onAppPaused();
        locationService.disconnect();

    }

    /**
     * Unsubscribes each RxJava 1 subscription without removing it from the list; callers that want
     * a fresh list clear it, as onPause does. Then it disposes and replaces the RxJava 2 container
     * so later adds stay live.
     */
    protected void unsubscribeAll() {
        for (Subscription pendingSubscription : pendingSubscriptions) {
            pendingSubscription.unsubscribe();
        }

        disposables.dispose();
        disposables = new CompositeDisposable();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent calls, for example from subclasses, see it
        // instead of the launch intent.
        setIntent(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onResume() {
        super.onResume();
        // The activity is passed in both argument positions of the application's resume callback.
        application.onActivityResumed(this, this);
        // Applies the remembered search mode again, since the toolbar views may have changed while
        // paused.
        setSearchMode(searchMode);

        // Connects location with the latest configuration; onPause disconnects it.
        locationService.connect(this, configurationService.getLatestConfiguration());
        // The watcher emits whether a music stream is active. Results are observed on the main
        // thread because the handler changes view visibility; errors are only printed.
        startupSubscription = musicRepository.getPlayerStateWatcher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasStream) throws Exception {
                        setMusicIndicatorVisible(hasStream);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

        // After a successful follow the indicator is set to offer unfollow, and the following list
        // is fetched again.
        subscribeService(hashtagFollow, new Action1() {
            @Override
            public void call(Object o) {
                handle((Response) o);
            }

            public void handle(@SuppressWarnings("unused") Response aVoid) {
                actionBarSettings.getFollowState().setStatus(FollowState.FollowStatus.unfollow);
                hashtagFollowing.update();
            }
        });
        // After a successful unfollow the indicator goes back to offering follow, and the
        // following list is refreshed.
        subscribeService(hashtagUnfollow, new Action1() {
            @Override
            public void call(Object o) {
                handle((String) o);
            }

            public void handle(@SuppressWarnings("unused") String s) {
                actionBarSettings.getFollowState().setStatus(FollowState.FollowStatus.follow);
                hashtagFollowing.update();
            }
        });
        // On a failed follow a no-connection snackbar appears, and the indicator is redrawn from
        // its unchanged state, which hides the progress bar and brings the button back.
        subscribeObservable(hashtagFollow.errorObservable(), new Action1() {
            @Override
            public void call(Object o) {
                handle((RetrofitError) o);
            }

            public void handle(@SuppressWarnings("unused") RetrofitError requestError) {
                snackbarHelper.showMessage(getString(R.string.no_internet_connection));
                updateFollowIndicator(actionBarSettings.getFollowState());
            }
        });
        subscribeObservable(hashtagUnfollow.errorObservable(), new Action1() {
            @Override
            public void call(Object o) {
                handle((RetrofitError) o);
            }

            public void handle(@SuppressWarnings("unused") RetrofitError requestError) {
                snackbarHelper.showMessage(getString(R.string.no_internet_connection));
                updateFollowIndicator(actionBarSettings.getFollowState());
            }
        });
        // Each new following list redraws the indicator, but only once toolbar settings have been
        // applied.
        subscribeService(hashtagFollowing, new Action1() {
            @Override
            public void call(Object o) {
                handle((HashTagFollowingResponse) o);
            }

            public void handle(@SuppressWarnings("unused") HashTagFollowingResponse hashtags) {
                if (actionBarSettings != null)
                    updateFollowIndicator(actionBarSettings.getFollowState());
            }
        });

        // Any exception published on the shared exception events shows the generic error snackbar.
        subscribeObservable(exceptionEvents.observeExceptions(), new Action1() {
            @Override
            public void call(Object o) {
                handle((Exception) o);
            }

            public void handle(@SuppressWarnings("unused") Exception e) {
                snackbarHelper.showMessage(getString(R.string.error_generic));
            }
        });

        // blockingFirst reads the watcher's current value synchronously, so the indicator is set
        // without waiting for the async subscription. It blocks the main thread until the watcher
        // emits.
        setMusicIndicatorVisible(musicRepository.getPlayerStateWatcher().blockingFirst());

        // Banner and equalizer views are looked up again on each resume, since subclasses may have
        // changed the layout.
        findBanners();

        // Live stream status is only watched for a logged-in user.
        if (userSession.getCurrentUser() != null) {
            observeStreamStatus();
        }

        // Starts the notification, push, startup and configuration subscriptions described in
        // observeStreams.
        observeStreams();

        if (userSession.getCurrentUser() != null) {
            discipleApiClient.register(this, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptionManager.onDestroy();
    }

    /**
     * Subscribes with only an onNext action. In RxJava 1 an error then arrives as
     * OnErrorNotImplementedException, which is the exception onPause catches around super.onPause.
     */
    protected <T> void subscribeObservable(Observable<T> o, Action1<? super T> action) {
        pendingSubscriptions.add(o.subscribe(action));
    }

    protected <T> void subscribeService(Service<T, ?> o, Action1<? super T> action) {
        subscribeObservable(o.asObservable(), action);
    }

    /**
     * Same as above but with an explicit error action, so errors from this service do not reach
     * the OnErrorNotImplementedException path.
     */
    protected <T> void subscribeService(Service<T, ?> o, Action1<? super T> action, Action1<Throwable> error) {
        pendingSubscriptions.add(o.asObservable().subscribe(action, error));
    }

    @Override
    public void showForceUpgradeDialog(AppVersionPolicy.ForceUpdateType type) {
        // Logs are flushed before the dialog, since continuing ends every activity in the task
        // affinity.
        Logger.flush();

        if (!isFinishing()) {
            // The dialog is looked up by tag, so repeated calls update the one already shown
            // instead of stacking copies. Nothing is shown while the activity is finishing.
            ForceUpgradeDialog dialog = (ForceUpgradeDialog) getSupportFragmentManager().findFragmentByTag("forceUpgradeDialog");
            if (dialog == null) {
                dialog = ForceUpgradeDialog.Companion.newInstance(navMenuConfiguration.getEnterpriseDistribution());
                dialog.show(getSupportFragmentManager(), "forceUpgradeDialog");
            } else {
                dialog.setArguments(ForceUpgradeDialog.Companion.createArguments(navMenuConfiguration.getEnterpriseDistribution()));
            }
            dialog.setOnContinueListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAffinity();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All permission results go to the media permission handler, with null in its first
        // argument.
        permissionsHelper.handleMediaPermissionsReturnValue(null, this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logValues(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to billing, then to location, then to the result router, so each of
        // them sees every request code.
        subscriptionManager.onActivityResult(requestCode, resultCode, data);
        locationService.onActivityResult(requestCode, resultCode, data);
        activityResultHandler.onActivityResult(requestCode, resultCode, data, this);

        if (resultCode == Activity.RESULT_OK) {
            // onPurchaseComplete runs only for RESULT_OK with the purchase-completed extra set to
            // true; missing data or a missing extra counts as false.
            if (data != null ? data.getBooleanExtra(PurchaseActivity.purchaseCompletedKey, false) : false) {
                BaseActivity myself = this;
                if (myself instanceof ActivityCallbacks) {
                    onPurchaseComplete();
                }
            }
        }
    }

    /**
     * Does nothing when the layout has no share icon. A null url hides the icon; a null title is
     * replaced by the literal "Title" when sharing.
     */
    public void setShareAction(final String url, final String title) {
        ImageView shareButton = findViewById(R.id.share_indicator);
        if (shareButton != null) {
            if (url != null) {
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareHelper.share(url, title != null ? title : "Title", BaseActivity.this);
                    }
                });
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws the follow button from the given state. Only the text view is null-checked, so any
     * layout that has it must also contain the progress bar and the container. For follow, a click
     * hides the button, shows progress and sends a follow request; for unfollow, a confirmation
     * dialog comes first. none hides the container and the button.
     */
    private void updateFollowIndicator(final FollowState state) {
        final TextView followIndicator = findViewById(R.id.follow_unfollow_indicator);
        final ProgressBar progress = findViewById(R.id.follow_progress);
        final ViewGroup followIndicatorLayout = findViewById(R.id.follow_unfollow_container);
        if (followIndicator != null) {
            switch (state.getStatus()) {
                case none:
                    followIndicatorLayout.setVisibility(View.GONE);
                    followIndicator.setVisibility(View.GONE);
                    followIndicator.setOnClickListener(null);
                    break;

                case follow:
                    followIndicatorLayout.setVisibility(View.VISIBLE);
                    followIndicator.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                    followIndicator.setText(getString(R.string.hashtag_follow));
                    followIndicator.setTextColor(getResources().getColor(R.color.ref_hashtag_detail_follow_follow_textview_colour));
                    followIndicator.setVisibility(View.VISIBLE);
                    followIndicator.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Progress is shown until the follow service reports success or
                            // failure; both of those handlers redraw the indicator.
                            followIndicator.setVisibility(View.GONE);
                            progress.setVisibility(View.VISIBLE);
                            hashtagFollow.update(state.getHashtag());
                            hashtagFollowing.update();
                        }
                    });
                    break;
                case unfollow:
                    followIndicatorLayout.setVisibility(View.VISIBLE);
                    followIndicator.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                    followIndicator.setText(getString(R.string.hashtag_unfollow));
                    followIndicator.setTextColor(getResources().getColor(R.color.ref_hashtag_detail_follow_unfollow_textview_colour));
                    followIndicator.setVisibility(View.VISIBLE);
                    followIndicator.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The unfollow request is sent only after the user confirms;
                            // dismissing the dialog leaves the button as it was.
                            DialogHelper.INSTANCE.showUnfollowConfirmation(BaseActivity.this, state.getHashtag(), new Function1<DialogInterface, Unit>() {
                                @Override
                                public Unit invoke(DialogInterface dialogInterface) {
                                    followIndicator.setVisibility(View.GONE);
                                    progress.setVisibility(View.VISIBLE);
                                    hashtagUnfollow.update(state.getHashtag());
                                    return null;
                                }
                            });
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * visible is unboxed, so a null value throws. Showing the icon sets a click listener that
     * opens user settings.
     */
    public void setSettingsVisible(Boolean visible) {
        ImageView settingsButton = findViewById(R.id.settings_button);
        if (settingsButton != null) {
            if (visible) {
                settingsButton.setVisibility(View.VISIBLE);
                settingsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseActivity.this, UserSettingsActivity.class));
                    }
                });
            } else {
                settingsButton.setVisibility(View.GONE);
            }
        }
    }

    public void setSaveButtonVisible(boolean visible) {
        TextView saveButton = findViewById(R.id.profile_save_button);
        if (saveButton != null) {
            saveButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Toolbar of the edit screens: a back arrow, the title and their save button.
     */
    public void setToolbarTitle(String title) {
        applyActionBarSettings(TitleFormatter.create(title, false));
        // Called after applying the settings, so the save button shows even when those settings
        // would hide it or were skipped as equal.
        setSaveButtonVisible(true);
    }

    /**
     * Hiding the icon keeps its old listener; showing it sets the shared back listener.
     */
    public void setInfoIndicatorVisible(boolean visible) {
        ImageView infoButton = findViewById(R.id.info_indicator);
        if (infoButton != null) {
            infoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                infoButton.setOnClickListener(backClickListener);
            }
        }
    }

    /**
     * The mode is stored even when the layout has no search icon, so onResume can apply it later.
     * HASHTAG and ARCHIVE open their own search; any other mode, NONE included, hides the icon
     * through the default branch.
     */
    public void setSearchMode(SearchMode searchMode) {
        this.searchMode = searchMode;
        final View searchButton = findViewById(R.id.search_indicator);
        if (searchButton != null) {
            switch (searchMode) {
                default:
                    searchButton.setVisibility(View.GONE);
                    break;
                case HASHTAG:
                    searchButton.setVisibility(View.VISIBLE);
                    searchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigator.openHashtagSearch();
                        }

                    });
                    break;
                case ARCHIVE:
                    searchButton.setVisibility(View.VISIBLE);
                    searchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            navigator.openArchiveSearch();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar home item behaves like the system back button, including clearing the
            // drawer selection.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns null when no fragment with the drawer id is attached, and callers check for that.
     */
    protected NavigationDrawerFragment getNavigationDrawer() {
        return (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
    }

    public void applyActionBarSettings(final TitleFormatter settings) {
        // A null settings object is logged and ignored. An object equal to the current one, by
        // TitleFormatter.equals, skips all view work, including setSupportActionBar.
        if (settings == null) {
            Logger.info("Hmm Actionbar settings null? well lets ignore it.");
            return;
        }
        if (settings.equals(actionBarSettings)) {
            return;
        }

        View toolBarSpacer = findViewById(R.id.toolbar_spacer);
        final ImageView toolBarImage = findViewById(R.id.toolbar_image);
        View toolBarLayout = findViewById(R.id.appbar_layout);
        final TextView toolBarText = findViewById(R.id.toolbar_text);
        final ImageView toolBarOverFlow = findViewById(R.id.three_dots_user_profile);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        boolean navigationNeedsGradient = false;

        if (toolBarSpacer != null) {
            toolBarSpacer.setVisibility(settings.getSpacerVisibility());
        }
        if (toolBarImage != null) {
            toolBarImage.setVisibility(settings.getImageVisibility());
        }
        if (toolBarLayout != null) {
            toolBarLayout.setBackgroundColor(settings.getAppBarColor());
        }

        if (toolBarLayout != null) {
            if (settings.isAppBarVisible()) {
                toolBarLayout.setVisibility(View.VISIBLE);
            } else {
                toolBarLayout.setVisibility(View.GONE);
            }
        }

        // A navigation icon resource that loads as a GradientDrawable marks the title as clickable
        // and filled in below.
        Drawable drawable = getResources().getDrawable(settings.getNavigationIconRes());
        if (drawable instanceof GradientDrawable) {
            navigationNeedsGradient = true;
        }

        boolean hasImage = toolBarImage != null;
        boolean showsImage = settings.getImageVisibility() == View.VISIBLE;

        if (toolBarText != null) {
            toolBarText.setVisibility(settings.getTextVisibility());
            // The title is set and wired to back only with a gradient navigation icon or with the
            // image not visible; otherwise its text stays as it was.
            if (navigationNeedsGradient || !showsImage) {
                toolBarText.setOnClickListener(backClickListener);
                final TextView text = toolBarText;
                // Posted so it runs after layout. The title falls back from the settings title to
                // header_text and then to app_name. Auto-size ranges from 10 to 20 in steps of 1,
                // unit 1 being TypedValue.COMPLEX_UNIT_DIP.
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        String setting = settings.getTitle();
                        if (TextUtils.isEmpty(setting)) {
                            setting = getString(R.string.header_text);
                        }
                        if (TextUtils.isEmpty(setting)) {
                            setting = getString(R.string.app_name);
                        }
                        text.setText(setting);

                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(text, 10, 20, 1, 1);
                    }
                });
            }
        }
        if (hasImage) {
            toolBarImage.setOnClickListener(backClickListener);
        }

        // The overflow, navigation, follow, search, settings, save and info controls are applied
        // before the settings are stored, so a later equal call returns early.
        settings.apply(toolBarOverFlow, overflowMenuListener, this);
        setupNavigationIcon(settings.getNavigationType(), toolbar);
        updateFollowIndicator(settings.getFollowState());
        setSearchMode(settings.getSearchMode());
        setSettingsVisible(settings.isSettingsVisible());
        setSaveButtonVisible(settings.isSaveButtonVisible());
        setInfoIndicatorVisible(settings.isInfoIndicatorVisible());
        actionBarSettings = settings;

        // Refreshes the equalizer icon for the toolbar just set up, and skips this if injection
        // has not yet run.
        if (musicRepository != null) {
            setMusicIndicatorVisible(musicRepository.getPlayerStateWatcher().blockingFirst());
        }
    }

    /**
     * Given to TitleFormatter.apply for the three-dots icon. The popup's block item calls
     * blockUser; any other item returns false, leaving it unhandled.
     */
    private OverflowMenuListener overflowMenuListener = new OverflowMenuListener() {
        @Override
        public void onOverflowClick(View view) {

            PopupMenu popup = new PopupMenu(BaseActivity.this, view);
            popup.inflate(R.menu.fmprofile_threedots_menu);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.fmprofile_block_user:
                            blockUser();
                            return true;
                        default:
                            return false;
                    }
                }
            });
            popup.show();
        }
    };

    /**
     * Empty hook; subclasses with a blockable profile override it.
     */
    protected void blockUser() {
    }

    /**
     * BACK and CLOSE set a tinted arrow or close icon that triggers back, and lock the drawer
     * closed. MENU, with a drawer fragment present, sets up the drawer, turns off home-as-up,
     * enables the toggle, opens the drawer on click and unlocks it. Any other type changes nothing
     * before the final tint.
     */
    private void setupNavigationIcon(Navigation navigationIcon, Toolbar toolbar) {
        NavigationDrawerFragment drawerFragment = getNavigationDrawer();
        DrawerLayout drawerParent = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (navigationIcon == Navigation.BACK || navigationIcon == Navigation.CLOSE) {
            int resource = navigationIcon == Navigation.BACK ? R.drawable.up_arrow : R.drawable.ic_baseline_close_24px;
            final Drawable iconBack = AppCompatDrawableManager.get().getDrawable(this, resource);
            iconBack.setColorFilter(ContextCompat.getColor(this, R.color.ref_actionbar_menu_icon_tint), PorterDuff.Mode.SRC_ATOP);
            if (toolbar != null) {
                toolbar.setNavigationIcon(iconBack);
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
            if (drawerParent != null) {
                drawerParent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        } else if (navigationIcon == Navigation.MENU && drawerFragment != null) {
            drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(false);
                ab.setHomeButtonEnabled(false);
            }

            if (drawerFragment.drawerToggle != null)
                drawerFragment.drawerToggle.setDrawerIndicatorEnabled(true);

            final NavigationDrawerFragment finalDrawerFragment = drawerFragment;
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalDrawerFragment.openDrawer();
                }
            });
            if (drawerParent != null) {
                drawerParent.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        // The tint is applied again to whatever icon the toolbar now shows, including the drawer
        // toggle icon set in the MENU branch.
        Drawable bg = null;
        if (toolbar != null) {
            bg = toolbar.getNavigationIcon();
        }
        if (bg != null) {
            bg.setColorFilter(ContextCompat.getColor(BaseActivity.this, R.color.ref_actionbar_menu_icon_tint), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the drawer selection is cleared even when the back press finishes
        // the activity.
        super.onBackPressed();
        NavigationDrawerFragment drawer = getNavigationDrawer();
        if (drawer != null)
            drawer.clearSelection();
    }

    public void onSearchCollapsed() {
        NavigationDrawerFragment drawer = getNavigationDrawer();
        if (drawer != null)
            drawer.openDrawer();
    }

    /**
     * The equalizer image must be an AnimationDrawable, because it is cast without a check.
     * Showing it starts the animation and opens music on click; hiding it stops the animation.
     */
    private void setMusicIndicatorVisible(boolean isVisible) {
        if (eqIndicator != null) {
            eqIndicator.setVisibility(isVisible ? View.VISIBLE : View.GONE);

            if (isVisible) {
                eqIndicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigator.openMusic();
                    }
                });
                ((AnimationDrawable)eqIndicator.getDrawable()).start();
            } else {
                final AnimationDrawable drawable = (AnimationDrawable) eqIndicator.getDrawable();
                drawable.stop();
            }
        }
    }

    // Shows the reminder on pre-Lollipop devices once enough time has passed since the last one
    @Override
    public void onBackgroundChanged(boolean isBackground) {
        if(isBackground && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            long now = System.currentTimeMillis();
            long lastShown = localDataStorage.getLastShownTime();
            // Elapsed milliseconds since the stored time are compared with a fixed threshold; the
            // dialog callback resets the stored value through localDataStorage.
            if((now - lastShown) > 1209600000L){
                DialogHelper.INSTANCE.showOsDeprecationReminder(this, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        localDataStorage.reset();
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    /**
     * OFF hides the live banner. STANDBY and LIVE show it, with the live text only for LIVE,
     * unless the current user can stream. The subscription goes into disposables, so onPause ends
     * it.
     */
    private void observeStreamStatus() {
        disposables.add(liveStreamRepository.asObservable().subscribe(new Consumer<PowerState>() {
            @Override
            public void accept(PowerState powerState) throws Exception {
                User userSession = BaseActivity.this.userSession.getCurrentUser();
                switch (powerState) {
                    case OFF:
                        hideLiveStreamBanner();
                        break;
                    case STANDBY:
                        if (userSession != null && userSession.canStream()) {
                            break;
                        }
                        showLiveStreamBanner(false);
                        break;
                    case LIVE:
                        if (userSession != null && userSession.canStream()) {
                            break;
                        }
                        showLiveStreamBanner(true);
                        break;
                    default:
                        break;
                }
            }
        }));
    }

    /**
     * Uses the view cached by findBanners, so it does nothing before the first resume.
     */
    public void hideLiveStreamBanner() {
        if (liveStreamBanner != null) {
            liveStreamBanner.setVisibility(View.GONE);
        }
    }

    public void showLiveStreamBanner(boolean isLive) {
        // Views are looked up fresh instead of cached. Nothing is shown when the navigation config
        // has no live section or the layout has no banner; when the banner exists, its text and
        // close views are used without checks.
        final View bar = findViewById(R.id.live_stream_banner);
        final TextView text = findViewById(R.id.live_stream_text);
        final View close = findViewById(R.id.live_stream_close);
        final Section liveSection = navMenuConfiguration.getSectionByType(Section.SectionType.live);

        if (liveSection == null) {
            return;
        }

        if (bar == null) {
            return;
        }

        if (isLive) {
            text.setText(getResources().getString(R.string.live_streaming_header));
        } else {
            text.setText(R.string.live_stream_banner);
        }

        // Posted to the view's queue. It hides a visible chat banner before showing this one, and
        // showChatBanner refuses while this banner is visible, so the two are never shown
        // together.
        bar.post(new Runnable() {

            @Override
            public void run() {

                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        hideLiveStreamBanner();
                    }
                });

                text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        navigator.openSection(liveSection);
                    }
                });

                if (chatNotificationBanner != null && chatNotificationBanner.getVisibility() == View.VISIBLE) {
                    chatNotificationBanner.setVisibility(View.GONE);
                }

                bar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Each lookup yields null when the current layout lacks that view, which the banner and music
     * methods check for.
     */
    void findBanners() {
        liveStreamText = findViewById(R.id.live_stream_text);
        liveStreamBanner = findViewById(R.id.live_stream_banner);
        liveStreamClose = findViewById(R.id.live_stream_close);

        chatNotificationBanner = findViewById(R.id.notification_banner_chat);
        chatNotificationText = findViewById(R.id.notification_banner_chat_text);
        chatNotificationClose = findViewById(R.id.notification_banner_chat_close);

        eqIndicator = findViewById(R.id.eq_indicator);
    }

    /**
     * Adds five RxJava 1 subscriptions to pendingSubscriptions: notification counts, cached
     * pushes, startup responses, configuration updates and configuration errors.
     */
    @SuppressWarnings("unchecked")
    void observeStreams() {

        pendingSubscriptions.add(notificationCountCache.asObservable().subscribe(new Action1<NotificationCountData>() {
            @Override
            public void call(NotificationCountData o) {
                handle(o);
            }

            public void handle(NotificationCountData cachedNotifications) {

                // Missing cached counts trigger a startup request; the startup handler below then
                // stores the counts from its response.
                if (cachedNotifications == null) {
                    Logger.info("Requesting Notification data to server");
                    startupService.update();
                } else {
                    Logger.info("Got cached data for F&M Notifications count, NOT requesting to server");
                }
            }
        }));

        pendingSubscriptions.add(pushNotificationCache.asObservable().subscribe(new Action1<BasePn>() {
            @Override
            public void call(BasePn o) {
                handle(o);
            }

            public void handle(BasePn cachedPush) {

                // Null pushes are ignored. Message and friend-request pushes go through
                // canShowBanner first; generic and live pushes show a banner directly; any other
                // type is logged.
                if (cachedPush != null) {
                    if (cachedPush instanceof FMMessagePn) {
                        handleMessagePn((FMMessagePn) cachedPush);
                    } else if (cachedPush instanceof FMFriendRequestPn) {
                        handleFriendRequestPn((FMFriendRequestPn) cachedPush);
                    } else if (cachedPush instanceof GenericPn) {
                        showNotificationBanner(cachedPush);
                    } else if (cachedPush instanceof LivePn) {
                        showNotificationBanner(cachedPush);
                    } else {
                        Logger.error("Unhandled Pn type: " + cachedPush.getClass().getSimpleName());
                    }
                }
            }
        }));


        pendingSubscriptions.add(startupService.asObservable().subscribe(new Action1<StartupResponse>() {
            @Override
            public void call(StartupResponse o) {
                handle(o);
            }

            public void handle(StartupResponse startupResponse) {

                if (startupResponse != null) {
                    NotificationCountData notficationData = startupResponse.getNotificationCountData();
                    notificationCountCache.setNotificationCount(notficationData);

                    // The terms screen never opens another legal screen on top of itself.
                    if (!(BaseActivity.this instanceof TermsPolicyActivity)) {
                        showLegalIfNeeded();
                    }

                    boolean isPremium = subscriptionState.isPremium();
                    boolean hasActive = subscriptionState.hasActiveSubscription();
                    boolean isPayWall = BaseActivity.this instanceof PayWallActivity;
                    boolean isPrePayWall = BaseActivity.this instanceof PrePayWallActivity;
                    boolean isUpdateUser = BaseActivity.this instanceof UpdateUserActivity;
                    boolean isTermsPolicy = BaseActivity.this instanceof TermsPolicyActivity;

                    // block navigation if the user is premium but has no active subscription,
                    // unless the current screen is a paywall, pre-paywall, user update or terms screen
                    if (isPremium && !hasActive && !isPayWall && !isPrePayWall && !isUpdateUser && !isTermsPolicy) {
                        navigator.setNavigationEnabled(false);
                    }

                    // Subclasses receive the response after the shared handling is done.
                    onStartupResponse(startupResponse);
                }
            }
        }));

        // A new configuration triggers a fresh startup request
        pendingSubscriptions.add(configurationService.asObservable().subscribe(new Action1<Configuration>() {
            @Override
            public void call(Configuration o) {
                handle(o);
            }

            // Only a logged-in user gets a startup request on new configuration.
            public void handle(@SuppressWarnings("unused") Configuration configuration) {
                if (userSession.getCurrentUser() != null) {
                    startupService.update();
                }
            }
        }));
        pendingSubscriptions.add(configurationService.errorObservable().subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handle((RetrofitError) o);
            }

            // Configuration fetch errors are only logged.
            public void handle(RetrofitError ex) {
                Logger.error("Error fetching new config " + ex.getMessage());
            }
        }));
    }

    /**
     * Checks if a new privacy policy should be shown, comparing config (remote) version and user (local)
     * version.
     */
    private boolean isPrivacyPolicyUpdated() {

        // Expects a current configuration and a logged-in user, since both are dereferenced;
        // showLegalIfNeeded checks for the user first. Example: agreed version 2, remote version 3
        // with a non-empty url gives true; with an empty url it gives false.
        Configuration config = configurationService.getLatestConfiguration();
        Legal configLegal = config.getLegal();

        User user = userSession.getCurrentUser();
        AgreedLegal agreedLegal = user.getAgreedLegal();

        if (configLegal != null && agreedLegal != null && configLegal.getPrivacyPolicy() != null) {
            int userPrivacy = agreedLegal.getPrivacyPolicyVersion();
            int remotePrivacy = configLegal.getPrivacyPolicy().getVersion();
            String url = configLegal.getPrivacyPolicy().getUrl();
            boolean hasUrl = url != null && !url.isEmpty();
            boolean isOutdated = userPrivacy < remotePrivacy;
            return isOutdated && hasUrl;
        }
        return false;
    }

    /**
     * Checks if new terms and conditions should be shown, comparing config (remote) version and user (local)
     * version.
     */
    private boolean isTermsConditionsUpdated() {
        // Same rule as for the privacy policy. Example: agreed 4 and remote 4 gives false; missing
        // legal data on either side also gives false.
        boolean isOutdated = false;
        Configuration config = configurationService.getLatestConfiguration();
        User user = userSession.getCurrentUser();
        AgreedLegal agreedLegal = user.getAgreedLegal();
        Legal configLegal = config.getLegal();
        if (configLegal != null && agreedLegal != null && configLegal.getTermsConditions() != null) {
            int userTerms = agreedLegal.getTermsConditionsVersion();
            int remoteTerms = configLegal.getTermsConditions().getVersion();
            String url = configLegal.getTermsConditions().getUrl();
            boolean hasUrl = url != null && !url.isEmpty();
            isOutdated = userTerms < remoteTerms && hasUrl;
        }
        return isOutdated;
    }

    private void showLegalIfNeeded() {
        User user = userSession.getCurrentUser();
        Configuration config = configurationService.getLatestConfiguration();
        if (user == null) {
            return;
        }
        boolean privacyOutdated = isPrivacyPolicyUpdated();
        boolean termsOutdated   = isTermsConditionsUpdated();
        Legal legal = config.getLegal();
        TermsPolicyActivity.LegalType type = null;

        // Example: both outdated gives both, since neither branch below matches; only privacy
        // gives pp; only terms gives tc; neither leaves type null and opens nothing.
        if(termsOutdated && privacyOutdated){
            type = TermsPolicyActivity.LegalType.both;
        }

        if (! termsOutdated && privacyOutdated) { // if privacy is outdated
            type = TermsPolicyActivity.LegalType.pp;
        } else if (termsOutdated && ! privacyOutdated) {
            type = TermsPolicyActivity.LegalType.tc;
        }

        if(type != null) {
            navigator.openLegal(type, legal, false, true);
        }
    }

    /**
     * Shows the banner only when no visible fragment vetoes it.
     */
    private void handleMessagePn(final FMMessagePn pn) {
        if (canShowBanner(pn)) {
            showNotificationBanner(pn);
        }
    }

    public void hideChatBanner() {
        if (chatNotificationBanner != null) {
            chatNotificationBanner.setVisibility(View.GONE);
        }
    }

    /**
     * A click hides the chat banner and then runs the push's deep link with the current user.
     */
    public void showNotificationBanner(final BasePn pn) {
        View.OnClickListener list = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideChatBanner();
                pn.executeDeepLink(BaseActivity.this, navMenuConfiguration, subscriptionState, userSession.getCurrentUser(), false);
            }
        };
        showChatBanner(list, pn.getMessage());
    }

    /**
     * Same veto rule as for messages.
     */
    public void handleFriendRequestPn(final FMFriendRequestPn pn) {
        if (canShowBanner(pn)) {
            showNotificationBanner(pn);
        }
    }

    public void showChatBanner(final View.OnClickListener listener, String text) {
        // Needs both banner views present, the live banner not visible, and non-empty text; a null
        // text throws on isEmpty. Otherwise the call does nothing.
        if (liveStreamBanner != null && chatNotificationBanner != null && liveStreamBanner.getVisibility() != View.VISIBLE && !text.isEmpty()) {
            chatNotificationText.setText(text);

            chatNotificationClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatNotificationBanner.setVisibility(View.GONE);
                }
            });
            // On the terms screen the click only hides the banner, without running the listener.
            chatNotificationText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && !(BaseActivity.this instanceof TermsPolicyActivity)) {
                        listener.onClick(view);
                    }
                    chatNotificationBanner.setVisibility(View.GONE);
                }
            });
            chatNotificationBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks each added, visible BaseFragment that is not being removed; the first one returning
     * false vetoes the banner. Example: no fragments, or all returning true, gives true.
     */
    protected boolean canShowBanner(BasePn cachedPush) {

        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        if (fragments != null && fragments.size() > 0) {
            for (Fragment fr : fragments) {
                if (fr instanceof BaseFragment && fr.isAdded() && fr.isVisible() && !fr.isRemoving()) {

                    BaseFragment baseFr = (BaseFragment) fr;
                    if (baseFr != null) {
                        boolean showBanner = baseFr.handlePn(cachedPush);
                        if (!showBanner) {
                            Logger.info("Found a fragment that cannot show the new chat banner");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public void showMessage(int resId) {
        snackbarHelper.showOkMessageResource(resId);
    }

    /**
     * Returns the active-subscription state and shows the subscription prompt when it is false.
     */
    public boolean ensureSubscribed() {
        boolean isSubscribed = subscriptionState.hasActiveSubscription();
        if (!isSubscribed) {
            showSubscriptionPrompt();
        }
        return isSubscribed;
    }

    /**
     * force is unboxed, so null throws. Example: force false is always allowed; force true without
     * an active subscription gives false and shows the prompt.
     */
    public boolean checkSubscriptionAllowed(Boolean force) {
        boolean isAllowed = subscriptionState.hasActiveSubscription() || !force;
        if (!isAllowed) {
            showSubscriptionPrompt();
        }
        return isAllowed;
    }

    /**
     * Needs a logged-in user, since the current user is dereferenced; unconfirmed email opens the
     * confirmation dialog.
     */
    public boolean ensureEmailConfirmed() {
        boolean isConfirmed = userSession.getCurrentUser().checkEmailConfirmed(configurationService.getLatestConfiguration());
        if (!isConfirmed) {
            showEmailConfirmDialog();
        }
        return isConfirmed;
    }

    @Override
    public void showSubscriptionPrompt() {
        NoSubscriptionDialog.show(this, subscriptionManager);
    }

    @Override
    public void showEmailConfirmDialog() {
        EmailConfirmationFragment.Companion.show(userSession.getCurrentUser().getEmail(), getSupportFragmentManager());
    }

    /**
     * Empty hook that the startup handler calls after its shared handling.
     */
    protected void onStartupResponse(StartupResponse startupResponse) {
    }

    /**
     * Empty default, reached from onActivityResult after a completed purchase.
     */
    @Override
    public void onPurchaseComplete() {
    }

    /**
     * Started through the application context with the service's pause action, so music stops
     * (a live stream is about to play).
     */
    protected void startMusicService() {
        Intent service = new Intent(this, MediaPlayerService3.class);
        // The pause action is set on the intent so the service receives it in its start command.
        service.setAction(MediaPlayerService3.Companion.getPauseAction());
        getApplication().startService(service);
    }
}
