package uk.co.valroro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Action1;

import uk.co.valroro.adapter.FriendRequestAdapter;
import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.api.service.AcceptFriendRequestService;
import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.api.service.IgnoreFriendRequestService;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.FMMessagePn;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.model.FriendRequest;
import uk.co.valroro.model.FriendRequests;
import uk.co.valroro.model.NotificationCountData;
import uk.co.valroro.model.Participant;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.windowcleanerap.R;

/**
 * Lists pending friend requests with accept, decline and profile actions. The list is paged
 * through friendRequestsService and refreshed on push events.
 */
public class FmFriendRequestsFragment extends BaseRecyclerFragment {

    @BindView(R.id.addFriendBtn)
    View addFriendButton;

    @BindView(R.id.fm_requests_no_pending_cta)
    TextView noPendingCta;

    FriendRequestsService friendRequestsService;
    AcceptFriendRequestService acceptRequestService;
    IgnoreFriendRequestService ignoreRequestService;
    StartupService startupService;
    FmNotificationCountSubject pushCounter;
    FmNotificationMsgSubject pushEvents;

    DeepLinkHandler uiHelper;

    final FriendRequestAdapter adapter = new FriendRequestAdapter();
    private int pendingCount = 0;

    public FmFriendRequestsFragment() {
    }

    public static FmFriendRequestsFragment newInstance() {
        FmFriendRequestsFragment fragment = new FmFriendRequestsFragment();
        Bundle args = new Bundle();
        // The arguments bundle is empty; it exists only so setArguments is called.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection in onCreate fills the services before onCreateView and onResume use them.
        DiscipleApplication.getComponent().inject(this);
    }

    private void acceptRequest(final FriendRequest request) {
        // Subscribed before update so the busy state for this request reaches the adapter while
        // the call runs.
        acceptRequestService.operation().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean busy) {
                adapter.setRequestBusy(request, FriendRequestAdapter.RequestAction.ACCEPT, busy);
            }
        });
        acceptRequestService.update(request.getSender());
    }

    private void declineRequest(final FriendRequest request) {
        ignoreRequestService.operation().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean busy) {
                adapter.setRequestBusy(request, FriendRequestAdapter.RequestAction.DECLINE, busy);
            }
        });
        ignoreRequestService.update(request.getSender());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // recyclerView is available only after the super call, so that call must come first.
        recyclerView.setAdapter(adapter);

        adapter.setAcceptCallback(new IdListAdapter.ItemClickListener<FriendRequest>() {
            @Override
            public void onItemClick(FriendRequest item) {
                acceptRequest(item);
            }
        });

        adapter.setDeclineCallback(new IdListAdapter.ItemClickListener<FriendRequest>() {
            @Override
            public void onItemClick(FriendRequest item) {
                declineRequest(item);
            }
        });

        adapter.setListener(new IdListAdapter.ItemClickListener<FriendRequest>() {
            @Override
            public void onItemClick(FriendRequest item) {
                new ProfileNavigator(getActivity()).openProfile(Long.valueOf(item.getSender().getId()));
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Streams are bound before refreshing so the first results are observed. onPause
        // unsubscribes, so anything pushed while paused is picked up by this refresh.
        bindStreams();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        setLoading(true);
        // firstPage resets paging before update fetches, so a refresh always starts again from the
        // first page.
        friendRequestsService.firstPage();
        friendRequestsService.update(null);
        startupService.update();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fm_friend_requests;
    }

    @Override
    protected void onLoadMore() {
        if (friendRequestsService.hasNextPage()) {
            // A visible footer marks the next emitted page to be appended rather than replacing
            // the list in bindStreams.
            adapter.setFooterVisible(true);
            setLoading(true);
            friendRequestsService.nextPage();
        }
    }

    private void bindStreams() {
        // Observe friend requests list for display purposes
        subscribeObservable(friendRequestsService.asObservable(), new Action1<FriendRequests>() {
            @Override
            public void call(FriendRequests friendRequests) {
                // A visible footer means this emission is a next page requested by onLoadMore.
                if (adapter.hasFooter()) {
                    adapter.setFooterVisible(false);
                    adapter.appendItems(friendRequests.getList());
                } else {
                    adapter.setItems(friendRequests.getList());
                }
                setLoading(false);
                // The empty-state prompt follows the list in this emission only.
                noPendingCta.setVisibility(friendRequests.getList().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        // Observe for errors
        subscribeObservable(friendRequestsService.errorObservable(), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError retrofitError) {
                setLoading(false);
            }
        });

        // A successful accept or decline reloads the whole list.
        subscribeObservable(Observable.merge(acceptRequestService.asObservable(), ignoreRequestService.asObservable()), new Action1<Participant>() {
            @Override
            public void call(Participant participant) {
                onRefresh();
            }
        });

        subscribeObservable(Observable.merge(acceptRequestService.errorObservable(), ignoreRequestService.errorObservable()), new Action1<RetrofitError>() {
            @Override
            public void call(RetrofitError participant) {
                Toast.makeText(getActivity(), "Operation failed. Please try again", Toast.LENGTH_LONG).show();
            }
        });

        subscribeObservable(pushEvents.observable(), new Action1<BasePn>() {
            @Override
            public void call(BasePn basePn) {
                // Only FMMessagePn events refresh; null and other push types are ignored.
                if (basePn != null && basePn instanceof FMMessagePn) {
                    onRefresh();
                }
            }
        });

        subscribeObservable(pushCounter.observable(), new Action1<NotificationCountData>() {
            @Override
            public void call(NotificationCountData countData) {
                // Refreshes only when the pending count changes. pendingCount starts at 0, so the
                // first nonzero count triggers a refresh.
                if (countData != null && pendingCount != countData.getmPendingFriendRequests()) {
                    pendingCount = countData.getmPendingFriendRequests();
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unsubscribeAll();
    }

    @OnClick(R.id.addFriendBtn)
    public void nextScreen() {
        new ProfileNavigator(getActivity()).openAddFriend();
    }

}
