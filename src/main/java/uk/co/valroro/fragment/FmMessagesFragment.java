/*
 * Shows a paged list of conversations; tapping one marks it read and opens it. While resumed it
 * listens to session updates, each of which reloads from the first page. It also listens to
 * conversationsService results, which replace the list or are appended once onLoadMore has shown
 * the footer. The start-new-chat button asks friendsService for friends once and then opens the
 * new-chat screen, or shows a dialog when there are no friends. That one-off subscription is kept
 * apart from the resume-time ones, so it outlives onPause and ends at the next tap, the first
 * result, or onDestroy.
 */
package uk.co.valroro.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Subscription;

import uk.co.valroro.adapter.ConversationAdapter;
import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.api.service.ConversationsService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Conversations;
import uk.co.valroro.model.Friends;
import uk.co.valroro.windowcleanerap.R;

public class FmMessagesFragment extends BaseRecyclerFragment {

    @BindView(R.id.fm_messages_no_chats_cta)
    TextView noChatsCta;

    protected ConversationsService conversationsService;
    protected FmConversationSubject sessionEvents;

    FriendsService friendsService;
    DeepLinkHandler tracker;
    private ConversationAdapter conversationAdapter;

    /**
     * One-off friends subscription made by startNewChat; null until the first tap.
     */
    private Subscription subscription;

    public static FmMessagesFragment newInstance() {
        FmMessagesFragment fragment = new FmMessagesFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public FmMessagesFragment() {
        conversationAdapter = new ConversationAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        conversationAdapter.setListener(new IdListAdapter.ItemClickListener<Conversation>() {
            @Override
            public void onItemClick(final Conversation conversation) {
                // Marked on the local object before the conversation screen opens.
                conversation.markRead();
                ProfileNavigator navigator = new ProfileNavigator(FmMessagesFragment.this.getActivity());
                navigator.openConversation(conversation.getId());
            }
        });

        recyclerView.setAdapter(conversationAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both subscriptions are made again on every resume and dropped by unsubscribeAll in
        // onPause.
        subscribeObservable(sessionEvents.updates(), new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onConversationUpdate((FmConversationSubject.ConversationUpdate) o);
            }
        });

        subscribeObservable(conversationsService.asObservable(), new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onConversations((Conversations) o);
            }
        });

        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        unsubscribeAll();
    }

    /** A new chat still waiting for the friends is dropped with the screen. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the startNewChat subscription is released here; the resume-time ones were already
        // dropped in onPause.
        if (subscription != null) subscription.unsubscribe();
    }

    private void onConversationUpdate(final FmConversationSubject.ConversationUpdate event) {
        // The event's contents are not read; any update triggers a full reload from the first
        // page.
        this.onRefresh();
    }

    private void onConversations(final Conversations conversations) {
        // onLoadMore shows the footer before calling nextPage, so a footer here marks a further
        // page to append; otherwise the result replaces the items.
        if(conversationAdapter.hasFooter()){
            conversationAdapter.setFooterVisible(false);
            conversationAdapter.appendItems(conversations.getList());
        }else{
            conversationAdapter.updateConversations(conversations.getList());
        }

        // Visibility follows the list just delivered: the call-to-action shows only when that list
        // has no items.
        noChatsCta.setVisibility((conversations.getList().size() > 0) ? View.GONE : View.VISIBLE);

        setLoading(false);
    }

    @OnClick(R.id.start_new_chat)
    public void startNewChat() {
        // Attaches its own listener to friendsService, in place of one a tap before left waiting,
        // and then asks for an update. The friends that arrive decide between the dialog and the
        // new-chat screen.
        if (subscription != null) subscription.unsubscribe();
        subscription = friendsService.asObservable().subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onFriendsLoaded((Friends) o);
            }
        });
        friendsService.update();
    }

    private void onFriendsLoaded(final Friends friends) {
        // Unsubscribing first makes this a one-shot handler, so later friends results do not run
        // it again.
        subscription.unsubscribe();

        if(friends.getList().isEmpty()){
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.fm_add_some_friends_popup)
                    .setPositiveButton("OK", null)
                    .show();
            return;
        }

        new ProfileNavigator(getActivity()).openNewChat();
    }


    @Override
    public void onRefresh() {
        super.onRefresh();

        conversationsService.firstPage();
        // Paging is reset first, so update fetches the first page.
        conversationsService.update();
    }

    @Override
    protected void onLoadMore() {
        if (!conversationsService.hasNextPage()) {
            return;
        }

        setLoading(true);
        conversationAdapter.setFooterVisible(true);

        Logger2.log();
        conversationsService.nextPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fm_conversations;
    }
}
