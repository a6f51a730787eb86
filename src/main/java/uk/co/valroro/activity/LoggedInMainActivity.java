/*
 * Shows the magazine screen for a signed-in user. After injection it inflates the magazine layout
 * into the container, reports the user to Google Analytics, and on a fresh start opens the
 * configured landing section and finishes. The artist and fan wall previews are wired up only when
 * the JSON configuration defines each section, and tapping a preview opens that section. Preview
 * posts come from the magazine service: onCreate calls update() and onResume subscribes to its
 * observable. For users with a Facebook id, a token tracker sends each new access token to the
 * account update service until onDestroy stops it.
 */
package uk.co.valroro.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import rx.functions.Action1;

import uk.co.valroro.adapter.PostItemView;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.api.response.MagazineResponse;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.MagazineService;
import uk.co.valroro.api.service.UpdateUserAccountService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.callbacks.ActivityCallbacks;
import uk.co.valroro.debug.LeakDetector;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.Section;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.image.ImageStyle;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.PostImage;
import uk.co.valroro.model.User;
import uk.co.valroro.queue.TaskQueue;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.view.CroppedImage;
import uk.co.valroro.windowcleanerap.R;

/**
 * An activity that represents a magazine screen of the app for logged in users.
 */
public class LoggedInMainActivity extends BaseActivity implements ActivityCallbacks {

    /**
     * Artist wall section from the JSON configuration; when null the artist preview gets no
     * adapter or click handler, and onResume skips it.
     */
    private Section artistWallSection;

    private Section fanWallSection;

    /**
     * Created only when artistWallSection is non-null, so it is null exactly when that section is.
     */
    private PostItemView artistWallAdapter;

    private PostItemView fanWallAdapter;

    /**
     * Set only by observeStreamStatus, so it stays null for users without a Facebook id; that is
     * why onDestroy checks it.
     */
    private AccessTokenTracker facebookTokenTracker;

    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.magazine_fan)
    RelativeLayout magazineFan;

    @BindView(R.id.magazine_artist)
    RelativeLayout magazineArtist;

    @BindView(R.id.magazine_image)
    CroppedImage imageView;

    @Inject
    DeepLinkHandler dataHelper;

    @Inject
    ConfigurationServiceUncached configurationService2;

    @Inject
    UpdateUserAccountService updateUserAccountService;

    @Inject
    MagazineService magazineService;

    @Inject
    EventPublisher userSession2;

    @Inject
    Tracker tracker;

    @Inject
    JsonConfiguration jsonConfiguration;

    /**
     * Registers each instance with the leak detector; finalize unregisters it once the instance is
     * collected.
     */
    public LoggedInMainActivity() {
        Logger2.trace(this);

        LeakDetector.watch(this);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        Logger2.trace(this);

        LeakDetector.unwatch(this);
    }

    /**
     * Sets up the initial content and opens the landing section on a fresh start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.trace(this);

        super.onCreate(savedInstanceState);

        DiscipleApplication.fromContext(this);
        // Injection must come first, because tracker, jsonConfiguration and the services below are
        // all injected fields.
        DiscipleApplication.getComponent().inject(this);

        setContentView(R.layout.activity_main);

        final ViewGroup container = (ViewGroup) findViewById(R.id.container);

        // Attaches the magazine layout to the container at once, so the views that ButterKnife
        // binds later already exist.
        LayoutInflater.from(this).inflate(R.layout.fragment_magazine, container, true);

        // Initialise the task queue.
        TaskQueue.initialize(this);

        final User user = userSession.getUser();

        if (user != null) {
            // Set the user id on the google analytics tracker.
            Logger2.info("Google Analytics: sending user id: " + user.getIdString());
            // The "&uid" parameter ties later hits on this tracker to the user's id string.
            tracker.set("&uid", user.getIdString());

            // Send the user sign in event to google analytics.
            final HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                    .setCategory("UX")
                    .setAction("User Sign In");
            tracker.send(builder.build());
        }

        Logger2.trace(savedInstanceState);

        // Runs only on a fresh start, not on recreation. With a landing section it opens that
        // section and finishes this activity, but the rest of onCreate still runs.
        if (savedInstanceState == null) {
            final Section landingSection = jsonConfiguration.getLandingSection();

            if (landingSection != null) {
                this.navigator.openSection(landingSection);

                finish();
            } else {
                Logger2.warn("Theres no landing section setup! Please enable landing flag in menu json config");
            }
        }

        // Update facebook token if this users was loaded
        if (user != null && user.getFacebookUid() != null) {
            observeStreamStatus();
        }

        // Publishes the current user, which may be null, to the injected event publisher.
        userSession2.publish(userSession.getUser());
        final TitleFormatter settings = TitleFormatter.ActionBarSettingsFactory.create(false);
        applyActionBarSettings(settings);

        artistWallSection = jsonConfiguration.getArtistWallSection();
        fanWallSection = jsonConfiguration.getFanWallSection();

        // Must run before magazineArtist, magazineFan and imageView are used below, because this
        // call assigns them through LoggedInMainActivity_ViewBinding.
        ButterKnife.bind(this);

        if (artistWallSection != null) {
            artistWallAdapter = new PostItemView(this, magazineArtist, true);

            magazineArtist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigator.openSection(artistWallSection);
                }
            });
        }

        if (fanWallSection != null) {
            fanWallAdapter = new PostItemView(this, magazineFan, false);

            magazineFan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigator.openSection(fanWallSection);
                }
            });
        }

        // Both branches first load the bundled default drawable. When a magazine image is
        // configured, ImageLoader then loads the version that fits the view width.
        PostImage magazineImage = configurationService2.getLatestConfiguration().getMagazineImage();

        if (magazineImage != null) {

            Glide.with(this)
                    .load(R.drawable.ref_magazine_default_image)
                    .into(imageView);

            ImageLoader.loadVersionFitWidth(magazineImage.getVersions(), imageView, ImageStyle.PLAIN);
        } else {

           Glide.with(this)
                    .load(R.drawable.ref_magazine_default_image)
                    .into(imageView);
        }

        // Asks the service to refresh. The result reaches the previews through the observable that
        // onResume subscribes to.
        magazineService.update();
    }

    /**
     * Logs that the app is running low on memory.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Logger2.warn("cleared UIL cache");
        Crashlytics.log("onLowMemory");
    }

    /**
     * On resume, update the wall previews from the magazine service.
     */
    @Override
    protected void onResume() {
        Logger2.trace(this);

        super.onResume();

        // Each MagazineResponse rebinds both previews with the posts for their wall ids. The null
        // checks match how the adapters were created in onCreate.
        subscribeObservable(magazineService.asObservable(), new Action1<MagazineResponse>() {
            @Override
            public void call(final MagazineResponse magazineResponse) {

                if (artistWallSection != null) {
                    artistWallAdapter.bind(magazineResponse.getPosts(artistWallSection.getWallId()));
                }
                if (fanWallSection != null) {
                    fanWallAdapter.bind(magazineResponse.getPosts(fanWallSection.getWallId()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (facebookTokenTracker != null) {
            // Stops the tracker so token changes no longer reach this activity after it is
            // destroyed.
            facebookTokenTracker.stopTracking();
        }
    }

    /**
     * Makes sure the Facebook SDK is initialised, then starts the tracker and asks for an async
     * token refresh.
     */
    private void observeStreamStatus() {
        Logger2.info("Updating facebook token");

        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        this.facebookTokenTracker = new AccessTokenTracker() {

            @Override
            protected void onCurrentAccessTokenChanged(final AccessToken oldAccessToken, final AccessToken currentAccessToken) {
                if (oldAccessToken != null) {
                    Logger2.info("OLD fb token present");
                }

                // Only a non-null new token is forwarded, together with the user's display name.
                // The old token is only logged.
                if (currentAccessToken != null) {
                    Logger2.info("New fb token received");

                    updateUserAccountService.update(
                            new UpdateUserAccountRequest(currentAccessToken.getToken(),
                                    userSession.getUser().getDisplayName().toString()));
                }
            }
        };

        facebookTokenTracker.startTracking();

        // The refresh comes after startTracking, so a token changed by the refresh reaches the
        // tracker callback.
        AccessToken.refreshCurrentAccessTokenAsync();
    }
}
