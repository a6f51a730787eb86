/*
 * Runs the app's navigation drawer: a ListView of configured sections below a header showing the
 * current user and a notification-centre icon. onCreate injects services, reloads the flag
 * recording whether the drawer has been seen and loads an optional menu font, and onCreateView
 * builds the list. The hosting activity must then call setUp with the DrawerLayout and Toolbar
 * before openDrawer, closeDrawer or the header's profile click touch drawerLayout. While resumed,
 * it subscribes to notification counts and startup events to update per-section badges and the
 * header's alert marker. Section clicks record the position, close the drawer and navigate through
 * ProfileNavigator.
 */
package uk.co.valroro.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import rx.functions.Action1;
import uk.co.valroro.adapter.NavDrawerAdapter;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountResponse;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.deeplink.NotificationCountCache;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.Section;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.NotificationCountData;
import uk.co.valroro.model.User;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.windowcleanerap.R;

public class NavigationDrawerFragment extends BaseFragment {

    /**
     * Filled by the inject(this) call in onCreate, like the other package-private service fields
     * below.
     */
    UserSessionTracker analytics;
    NotificationCountCache notificationCache;
    UserHelper userManager2;
    ConnectivityChecker networkHelper;

    FmNotificationCountSubject notificationCountStore;

    StartupService startupService;

    NotificationActivitiesTotalCountService notificationTotalCountService;

    JsonConfiguration jsonConfiguration;

    /**
     * Static, so it is shared by every instance in the process; onCreate reloads it from shared
     * preferences, and openDrawer sets it and persists it.
     */
    private static boolean drawerLearned = false;

    private View drawerView;
    public ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView navList;
    private NavDrawerAdapter navAdapter;
    /**
     * ListView position that is marked checked; it starts at 0 and is changed only by
     * onSectionSelected.
     */
    private int selectedPosition = 0;
    private Typeface menuTypeface;
    private View headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A second injection, for the fields declared in this subclass; the base class injection
        // has already run inside super.onCreate.
        DiscipleApplication.getComponent().inject(this);

        // Reads as false when the key is missing, so on a first run setUp opens the drawer.
        drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean("navigation_drawer_learned", false);

        try {
            Activity activity = getActivity();
            if (activity != null) {
                menuTypeface = Typeface.createFromAsset(activity.getAssets(), getString(R.string.drawer_menu_font));
            }
        } catch (RuntimeException e) {
            Logger2.logError("RuntimeException when trying to open font file for menu drawer.");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        navList = (ListView) v.findViewById(R.id.nav_listview);

        // Inflated without a parent so it can be added as a list header before setAdapter below;
        // later lookups of header views go through headerView.
        headerView = inflater.inflate(R.layout.navbar_header, null, false);
        navList.addHeaderView(headerView);

        LinearLayout profile = (LinearLayout) headerView.findViewById(R.id.nav_bar_header);
        ImageView notificationCentreIcon = (ImageView) headerView.findViewById(R.id.notification_centre_icon);


        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // drawerLayout and drawerView are only set in setUp, so this click relies on setUp
                // having run.
                drawerLayout.closeDrawer(drawerView);
                navList.setItemChecked(selectedPosition, false);
                analytics.notifyFeature("PROFILE PAGE");
                new ProfileNavigator(getActivity()).openProfile();
            }
        });

        // The icon is optional in the header layout; without it, no notification-centre click is
        // wired.
        if (notificationCentreIcon != null) {
            notificationCentreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationDrawerFragment.this.closeDrawer();
                    new ProfileNavigator(getActivity()).openNotificationCentre();
                }
            });
        }

        NavDrawerAdapter.NavDrawerClickListener clickListener = new NavDrawerAdapter.NavDrawerClickListener() {

            @Override
            public void onClick(Section section, int position) {
                onSectionSelected(position, section);
            }

            @Override
            public void onSocialClicked(String network) {
                // Opens the social link through ProfileNavigator, passing false for every boolean
                // flag and an empty string argument.
                new ProfileNavigator(getActivity()).openUrl(network, false, false, false, false, false, "", false);
            }
        };

        // Clicks reach onSectionSelected through the adapter's NavDrawerClickListener rather than
        // through a ListView item listener.
        navList.setOnItemClickListener(null);

        // The section list is built by jsonConfiguration, which is told whether the latest
        // configuration has social icons.
        navAdapter = new NavDrawerAdapter(getActivity(),
                android.R.layout.simple_list_item_1,
                jsonConfiguration.getWellFormedSections(
                        configurationService.getLatestConfiguration().hasSocialIcons()),
                clickListener);
        navList.setAdapter(navAdapter);
        // Each time the view is rebuilt, the row at the stored selectedPosition is checked again.
        navList.setItemChecked(selectedPosition, true);

        applyBackground(v);

        return v;
    }

    /**
     * Runs on each resume; a null display name or image leaves whatever the header showed before.
     */
    private void updateUserHeader() {
        // get current user
        User user = userManager2.getCurrentUser();

        // fill up user information
        if (user.getDisplayName() != null) {
            TextView userView = (TextView) headerView.findViewById(R.id.nav_bar_user_name);

            if (menuTypeface != null) {
                userView.setTypeface(menuTypeface, Typeface.BOLD);
            }

            userView.setText(user.getDisplayName());
        }

        if (user.getImage() != null) {
            final ImageView userAvatar = (ImageView) headerView.findViewById(R.id.nav_bar_user_avatar);
            ImageLoader.loadAvatarCached(user.getImage(), userAvatar, user.getId());
        }
    }

    /**
     * A plain colour drawable is shown as it is; any other drawable is decoded again as a
     * subsampled bitmap through loadBackground.
     */
    private void applyBackground(View rootView) {
        ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.nav_drawer_background);

        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.ref_drawer_background);
        if (backgroundDrawable instanceof ColorDrawable) {
            backgroundImage.setImageDrawable(backgroundDrawable);
        } else {
            loadBackground(backgroundImage, R.drawable.ref_drawer_background);
        }
    }

    public static void loadBackground(ImageView target, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Resources resources = target.getResources();
        // inSampleSize shrinks each side by that factor: with a value of 4, a 1600×1200 image is
        // decoded at 400×300, a sixteenth of the pixels.
        options.inSampleSize = resources.getInteger(R.integer.backgrounds_sample_size);
        target.setImageBitmap(BitmapFactory.decodeResource(resources, resId, options));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribes on every resume because onPause drops all subscriptions; these three stay
        // active only while the fragment is resumed.
        subscribeObservable(notificationCountStore.observe(), new Action1<NotificationCountData>() {
            @Override
            public void call(NotificationCountData count) {
                updateBadges(count);
            }
        });

        // if there are unread notifications we show
        // a marker near the notification centre icon
        subscribeService(notificationTotalCountService, new Action1<NotificationActivitiesTotalCountResponse>() {
            @Override
            public void call(NotificationActivitiesTotalCountResponse response) {
                // A null response or a count of zero or less hides the marker; any positive count
                // shows it.
                if (response != null && response.getTotalCount() > 0) {
                    setNotificationAlertVisible(true);
                } else {
                    setNotificationAlertVisible(false);
                }
            }
        });

        subscribeService(startupService, new Action1<StartupResponse>() {
            @Override
            public void call(StartupResponse startupResponse) {
                // Each startup response triggers an update of notificationTotalCountService.
                notificationTotalCountService.update();
            }
        });

        // Applies the last cached count at once, so badges appear before the store emits again; a
        // null cache is skipped.
        NotificationCountData notificationCountData = notificationCache.getCachedCount();
        if (notificationCountData != null) {
            updateBadges(notificationCountData);
        }

        updateUserHeader();
    }

    private void updateBadges(NotificationCountData data) {
        if (data != null) {
            // The friends badge adds both counts: 3 unread messages and 2 pending requests give 5.
            int friendAlert = data.getUnreadMessages() + data.getmPendingFriendRequests();
            navAdapter.setExtraAlertByType(Section.SectionType.friends, friendAlert);
            // Each entry maps a key to its unread count and sets the badge of the section with
            // that key.
            for (Map.Entry<String, Integer> entry : data.getUnreadPostsData().entrySet()) {
                String id = entry.getKey();
                int unread = entry.getValue();
                navAdapter.setExtraAlertByKey(id, unread);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeAll();
    }

    /**
     * Must be called by the hosting activity after the fragment is attached, because drawerView is
     * looked up in the activity by fragmentId. It wires the toggle, opens the drawer while it is
     * not yet learned, and installs the tinted menu icon.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout,
                      final Toolbar toolbar) {
        drawerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_closed) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The callback can fire after the fragment has been removed, when getActivity()
                // would return null, so it returns early.
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu();
            }
        };

        this.drawerLayout.setDrawerListener(drawerToggle);

        // The drawer opens here only while the learned flag is false; openDrawer sets and stores
        // the flag, so later launches start with the drawer closed.
        if (!drawerLearned) {
            openDrawer();
        }

        // Posting runs this later on the UI thread, so syncState reflects the drawer's current
        // state. The tinted icon is set after syncState so that it is the one left on the toolbar.
        this.drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
                Drawable menuDrawable = android.support.v7.content.res.AppCompatResources.getDrawable(getActivity(), R.drawable.icon_menu_black);
                DrawableCompat.setTint(menuDrawable, ContextCompat.getColor(getActivity(), R.color.ref_actionbar_menu_icon_tint));
                toolbar.setNavigationIcon(menuDrawable);
            }
        });
    }

    /**
     * Requires setUp to have run; also hides the soft keyboard.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(drawerView);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    public void openDrawer() {

        // The first open, whether automatic or by the user, marks the drawer as learned; apply
        // writes the preference in the background.
        if (!drawerLearned) {
            drawerLearned = true;
            // save the state that drawer has been learned
            // to sharedprefs
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putBoolean("navigation_drawer_learned", true).apply();
        }

        drawerLayout.openDrawer(drawerView);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Records the new position before navigating, so onCreateView and clearSelection use it; the
     * null checks let it run before setUp or without a view.
     */
    private void onSectionSelected(int position, Section section) {
        selectedPosition = position;
        if (navList != null) {
            navList.setItemChecked(position, true);
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerView);
        }

        new ProfileNavigator(getActivity()).openSection(section);
    }

    /**
     * Unchecks the row but keeps selectedPosition, so a rebuilt view checks it again.
     */
    public void clearSelection() {
        if (navList != null) {
            navList.setItemChecked(selectedPosition, false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle is null until setUp has run.
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the marker's space, so the icon does not shift; a missing
     * header or marker view makes this a no-op.
     */
    private void setNotificationAlertVisible(Boolean show) {
        if (headerView != null) {
            View notificationAlert = headerView.findViewById(R.id.notification_centre_icon_alert);
            if (notificationAlert != null) {
                if (show) {
                    notificationAlert.setVisibility(View.VISIBLE);
                } else {
                    notificationAlert.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
