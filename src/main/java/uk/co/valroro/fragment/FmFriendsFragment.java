/*
 * Shows a paged list of friends in a recycler view. Tapping an item opens that profile. Selecting
 * one asks createConversationService for a conversation, and the conversation opens when the
 * result arrives. Each resume subscribes to the friends, friends-error and conversation streams
 * and reloads from the first page, and each pause drops those subscriptions. Reaching the end
 * requests the next page, and the adapter's footer decides whether the next friends result is
 * appended or replaces the list.
 */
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

import uk.co.valroro.adapter.AdapterFriends;
import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Friends;
import uk.co.valroro.windowcleanerap.R;

public class FmFriendsFragment extends BaseRecyclerFragment {

    @BindView(R.id.fm_add_friend_cta)
    TextView addFriendCta;
    @BindView(R.id.addFriendButton)
    View addFriendButton;

    /**
     * Nothing in this class assigns these fields; the inject call in onCreate is the only place
     * they get values, so it must run before onResume uses them.
     */
    FriendsService friendsService;
    DeepLinkHandler tracker;
    CreateConversationService createConversationService;

    /**
     * Stops a second set of subscriptions while resumed; onPause resets it together with the
     * subscriptions.
     */
    private boolean subscribed;

    private AdapterFriends adapter;

    public static FmFriendsFragment newInstance() {
        FmFriendsFragment fragment = new FmFriendsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public FmFriendsFragment() {
        subscribed = false;
        // Created once per fragment instance, so the adapter outlives a recreated view;
        // onCreateView only re-attaches its listeners and sets it on the new recycler view.
        adapter = new AdapterFriends();
    }

    private void subscribeToData(){
        if(subscribed){
            return;
        }

        subscribeObservable(createConversationService.asObservable(), new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                openConversation((Conversation) o);
            }
        });

        subscribeObservable(friendsService.asObservable(), new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onFriendsLoaded((Friends) o);
            }
        });

        subscribeObservable(friendsService.errorObservable(), new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onError((RetrofitError) o);
            }
        });

        subscribed = true;
    }

    private void onFriendsLoaded(final Friends friends){
        addFriendCta.setVisibility(friends.getList().isEmpty() ? View.VISIBLE : View.GONE);

        // onLoadMore shows the footer before calling nextPage, so a result that arrives with the
        // footer present is a further page to append; otherwise it came from onRefresh and
        // replaces the items.
        if (adapter.hasFooter()) {
            adapter.setFooterVisible(false);
            adapter.appendItems(friends.getList());
        } else {
            adapter.setItems(friends.getList());
        }

        setLoading(false);
    }

    /**
     * Ends a load-more or refresh in progress: the footer and the loading indicator are turned off
     * before the toast.
     */
    private void onError(final RetrofitError e){
        adapter.setFooterVisible(false);
        setLoading(false);
        Toast.makeText(getActivity(), "Could not load friends", Toast.LENGTH_SHORT).show();
    }

    private void openConversation(final Conversation conversation){
        ProfileNavigator navigator = new ProfileNavigator(getActivity());
        navigator.openConversation(conversation.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        adapter.setListener(new IdListAdapter.ItemClickListener<FriendItem>() {
            @Override
            public void onItemClick(final FriendItem item) {
                ProfileNavigator navigator = new ProfileNavigator(FmFriendsFragment.this.getActivity());
                navigator.openProfile(item.getId());
            }
        });

        adapter.setSelectListener(new IdListAdapter.ItemClickListener<FriendItem>() {
            @Override
            public void onItemClick(final FriendItem item) {
                // Start creating the conversation
                final CreateConversationRequest conversationRequest = new CreateConversationRequest(item);
                // The created conversation comes back on createConversationService's stream, which
                // subscribeToData connects to openConversation.
                createConversationService.update(conversationRequest);
            }
        });

        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Paging is reset before update, so the request starts again from the first page.
        friendsService.firstPage();
        friendsService.update();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing before onRefresh means the streams already have listeners when the refresh's
        // results arrive.
        subscribeToData();
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeAll();
        subscribed = false;
    }

    @Override
    protected void onLoadMore() {
        // On the last page nothing happens, so the loading state and the footer stay as they are.
        if (!friendsService.hasNextPage()) {
            return;
        }

        setLoading(true);
        adapter.setFooterVisible(true);
        friendsService.nextPage();
    }

    @OnClick(R.id.addFriendButton)
    public void nextScreen() {
        // Add friends CTA pressed, push screen of add friends:
        new ProfileNavigator(getActivity()).openAddFriends();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fm_friends;
    }
}
