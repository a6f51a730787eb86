/*
 * Hosts three tabs: messages, friends and friend requests. It keeps the friend-request count in
 * the third tab's title. An optional tab index from the launch extras is applied once, on the
 * first resume after a fresh start, and also triggers a friend-request refresh. Two streams write
 * that count while the screen is resumed: notification counts and the friend-request list total.
 * Their subscriptions are made in onResume and released together in onPause.
 */
package uk.co.valroro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import javax.inject.Inject;

import rx.functions.Action1;

import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.fragment.FmFriendRequestsFragment;
import uk.co.valroro.fragment.FmFriendsFragment;
import uk.co.valroro.fragment.FmMessagesFragment;
import uk.co.valroro.helpers.SubscriptionManager;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.FriendRequests;
import uk.co.valroro.model.NotificationCountData;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.ui.common.TabbedActivity;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

public class FmPagerActivity extends TabbedActivity {
    private static final String StringConstants_CURRENT_TAB="ARGS_CURRENT_TAB";
    @Inject FmNotificationCountSubject notificationService;
    @Inject FriendRequestsService friendRequestsService;
    private SubscriptionManager subscriptions = new SubscriptionManager();
    /**
     * -1 means no tab is waiting to be selected. Any value of 0 or more is applied and then reset
     * in onResume.
     */
    private int selectedTab= -1;

    public static Bundle newArguments(int selectedTab) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringConstants_CURRENT_TAB, selectedTab);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
        Bundle extras = getIntent().getExtras();
        // Read only on a fresh start. After recreation savedInstanceState is non-null, so the
        // extras do not override the tab the user was on.
        if( extras!= null && savedInstanceState == null ) {
            int selectedTabBundle = extras.getInt(StringConstants_CURRENT_TAB, -1);
            if(selectedTabBundle >= 0) {
                selectedTab = (selectedTabBundle);
            } else {
                Logger2.error("Current TAB: NOT SET" );
            }
        }

        applyActionBarSettings(TitleFormatter.factory.createDefault());
    }


    @Override
    public void onResume() {
        super.onResume();
        if(selectedTab != -1){
            selectTab(selectedTab);
            friendRequestsService.refresh(null);
            // Reset so later resumes, such as returning from another screen, do not force the tab
            // again.
            selectedTab = -1;
        }
        subscriptions.subscribe(notificationService.observe(), new Action1() {
            @Override
            public void call(Object value) {
                onNotificationCount((NotificationCountData) value);
            }
            public void onNotificationCount(NotificationCountData data) {
                Logger2.trace();
                // Null notification data is skipped, so the last count stays in place.
                if(data!=null) {
                    setFriendRequestsCount(data.getmPendingFriendRequests());
                }
            }
        });
        subscriptions.subscribe(friendRequestsService.asObservable(), new Action1() {
            @Override
            public void call(Object value) {
                onFriendRequests((FriendRequests) value);
            }
            public void onFriendRequests(FriendRequests requests) {
                if (requests != null) {
                    // The list total and the notification count both write the same suffix, so
                    // whichever arrives last is shown.
                    setFriendRequestsCount(requests.getTotalCount());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the two subscriptions made in onResume, so each resume starts without leftovers
        // from the last one.
        subscriptions.unsubscribeAll();
    }

    @Override
    protected Fragment createFragment(int position) {
        // Positions 0 to 2 match the three titles in R.array.fm_tabs. Any other position yields
        // null.
        switch (position) {
            case 0:
                return FmMessagesFragment.newInstance();
            case 1:
                return FmFriendsFragment.newInstance();
            case 2:
                return FmFriendRequestsFragment.newInstance();
        }
        return null;
    }

    private void setFriendRequestsCount(int count) {
        // Tab index 2 is the friend requests tab. Example: a count of 3 adds " (3)" to its title.
        setTabSuffix(2, " (" + count + ")");
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_fm_pager;
    }

    @Override
    protected int getTabTitlesResId() {
        return R.array.fm_tabs;
    }
}
