/*
 * Shows one conversation's messages in a reversed list and sends new ones, with the conversation
 * id taken from the launch extras. onResume registers listeners on the conversation, send, busy,
 * error and message-list services and on a per-conversation update stream, then requests the first
 * page. Sent messages are appended directly, while conversation updates and a null send result
 * trigger a full message refresh. Paging shows a footer that tells the list listener to append an
 * older page rather than merge new messages. Incoming push banners are suppressed when they belong
 * to the conversation on screen.
 */
package uk.co.valroro.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.RetrofitError;
import rx.functions.Action1;

import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.api.request.CreateMessageParams;
import uk.co.valroro.api.service.ConversationService;
import uk.co.valroro.api.service.CreateMessageService;
import uk.co.valroro.api.service.MessagesService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.deeplink.pn.BasePn;
import uk.co.valroro.deeplink.pn.FMMessagePn;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Membership;
import uk.co.valroro.model.Message;
import uk.co.valroro.model.Messages;
import uk.co.valroro.model.Participant;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.ui.common.BaseRecyclerActivity;
import uk.co.valroro.ui.common.NavigationType;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

/**
 * Fields are set in onCreate. conversation stays null until the conversation service reports, and
 * sending and the participant list are blocked until then.
 */
public class FmChatActivity extends BaseRecyclerActivity {
    @Inject protected ConversationService conversationService;
    @Inject protected FmConversationSubject conversationRepository;
    @Inject UserHelper notificationHelper;
    @Inject protected CreateMessageService createMessageService;
    @Inject protected MessagesService messagesService;
    @Inject protected FmNotificationMsgSubject pushDispatcher;

    private Conversation conversation;
    private long conversationId;
    private TextView recipientView;
    private TextView contentView;
    private TextView sendButton;
    private MessageAdapter messageAdapter = new MessageAdapter();

    /**
     * Id of the first item in the latest loaded page, which is the newest message because the list
     * is drawn in reverse.
     */
    private long lastMessageId;
    private RelativeLayout progressContainer;
    private TextView participantsView;

    /**
     * Builds the launch extras under the key "ID" that onCreate reads back with getLong. Example:
     * newArguments(42) makes this screen load conversation 42.
     */
    public static Bundle newArguments(long id) {
        Logger2.debug(id);
        Bundle bundle = new Bundle();
        bundle.putLong("ID", id);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
        recipientView = (TextView) findViewById(R.id.fm_chat_to);
        contentView = (TextView) findViewById(R.id.fm_chat_content);
        sendButton = (TextView) findViewById(R.id.fm_chat_send);
        progressContainer = (RelativeLayout) findViewById(R.id.progressContainer);
        // Uses the same view id as recipientView, so the "to" line that shows the other
        // participants is also the tap target that opens the member list.
        participantsView = (TextView) findViewById(R.id.fm_chat_to);

        // Launch extras are required here: getExtras() is dereferenced directly. A bundle without
        // "ID" yields 0.
        conversationId = getIntent().getExtras().getLong("ID");

        getRecyclerView().setAdapter(messageAdapter);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        participantsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openParticipants();
            }
        });
    }

    @Override
    public android.support.v7.widget.LinearLayoutManager createLayoutManager() {
        android.support.v7.widget.LinearLayoutManager llm = new android.support.v7.widget.LinearLayoutManager(this);
        // Reverse layout puts adapter position 0 at the bottom, so the newest message sits nearest
        // the input box and older pages grow upward.
        llm.setReverseLayout(true);
        return llm;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the loaded conversation, which unlocks sending and the participant list, and
        // shows the other members' names.
        subscribeService(conversationService, new Action1() {
            @Override
            public void call(final Object value) {
                onConversationLoaded((Conversation) value);
            }
            public void onConversationLoaded(Conversation conversation) {
                Logger2.trace();
                FmChatActivity.this.conversation = conversation;
                FmChatActivity.this.recipientView.setText(conversation.getOthersText());
            }
        });
        subscribeService(createMessageService, new Action1() {
            @Override
            public void call(final Object value) {
                onMessageSent((Message) value);
            }
            // The input is cleared whether or not a message comes back. A null result falls back
            // to reloading the conversation's messages; otherwise the returned message is added
            // straight to the adapter with no round trip.
            public void onMessageSent(Message message) {
                Logger2.trace();
                contentView.setText("");
                if (message == null) {
                    messagesService.refresh(conversationId);
                    return;
                }
                messageAdapter.addMessage(message);
            }
        });
        subscribeObservable(createMessageService.busy(), new Action1() {
            @Override
            public void call(Object value) { onBusyChanged((Boolean) value); }
            public void onBusyChanged(Boolean busy) {
                Logger2.trace();
                // The send button stays disabled while a create request is in flight, which
                // prevents double sends of the same text.
                sendButton.setEnabled(!busy);
            }
        });
        subscribeObservable(createMessageService.errorObservable(), new Action1() {
            @Override
            public void call(Object value) {
                onSendError((RetrofitError) value);
            }
            public void onSendError(RetrofitError error) {
                // Only an HTTP 400 response produces a toast. Errors with no response, such as
                // network failures, and other status codes are not shown here.
                if(error.getResponse() != null && error.getResponse().getStatus()==400) {
                    Toast.makeText(FmChatActivity.this, getString(R.string.fm_cant_send_message),Toast.LENGTH_SHORT).show();
                }
            }
        });
        subscribeObservable(conversationRepository.forConversation(conversationId).asObservable(), new Action1() {
            @Override
            public void call(Object value) {
                onConversationUpdate((FmConversationSubject.ConversationUpdate) value);
            }
            public void onConversationUpdate(FmConversationSubject.ConversationUpdate update) {
                Logger2.debug(update);
                // Updates for a different conversation id are ignored; a match reloads this
                // conversation's messages.
                if (conversationId == update.getConversationId()) {
                    messagesService.refresh(conversationId);
                }
            }
        });
        subscribeService(messagesService, new Action1() {
            @Override
            public void call(Object value) {
                onMessagesLoaded((Messages) value);
            }
            public void onMessagesLoaded(Messages messages) {
                // An empty page leaves lastMessageId unchanged. Otherwise element 0, the newest,
                // supplies it.
                if(messages.getList().size()>0) {
                    Message lastMessage = messages.getList().get(0);
                    if (lastMessage != null) {
                        lastMessageId = lastMessage.getId();
                    }
                }
                // Each message load also asks the conversation service to update this
                // conversation, which brings the header's conversation data up to date.
                conversationService.update((conversationId));
                // A visible footer means nextPage requested this result, so it is an older page
                // and is appended. Otherwise the result came from a refresh and is merged as new
                // messages.
                if (messageAdapter.hasFooter()) {
                    messageAdapter.setFooterVisible(false);
                    messageAdapter.appendMessages(messages.getList());
                } else {
                    messageAdapter.addNewMessages(messages.getList());
                }
                setLoadingFlag(false);
                setProgressVisible(false);
            }
        });
        // Dispatches a message push event carrying this conversation's id each time the screen
        // resumes.
        pushDispatcher.dispatch(new FMMessagePn(String.valueOf(conversationId),0,0,0,"","",0L));
        // Refresh is requested last, after every listener above is registered to receive its
        // result.
        refresh();
    }

    private void openParticipants() {
        if (conversation == null) {
            return;
        }
        ArrayList<Participant> participants = new ArrayList<>();
        // Only the other members are collected, not the current user. Each membership is unwrapped
        // to its user.
        for (Membership membership : conversation.getOthers()) {
            participants.add(membership.getUser());
        }
        navigator.showConversationMembers(conversationId, conversation.isLeavable(), participants);
    }

    private void sendMessage() {
        // Checks run in a fixed order: offline shows a snackbar, an unloaded conversation or empty
        // text returns silently, and only then is the create request sent.
        if(!ConnectivityChecker.isConnected(FmChatActivity.this)){
            Snackbar.make(contentView, "Can't send messages when offline", Snackbar.LENGTH_LONG)
                    .setAction("OK", new View.OnClickListener() {
                        // The action has no work of its own; tapping it just closes the snackbar.
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
            return;
        }
        if (conversation == null) {
            return;
        }

        if (contentView.getText().length() < 1) {
            return;
        }
        createMessageService.update(new CreateMessageParams(conversationId, contentView.getText().toString()));
    }

    @Override
    protected void refresh() {
        Logger2.debug(conversationId);
        // The spinner is hidden again by onMessagesLoaded once the page arrives.
        setProgressVisible(true);
        messagesService.refresh(conversationId);
    }

    @Override
    protected void nextPage() {
        // Without a further page this returns before the footer is shown, so onMessagesLoaded
        // keeps treating results as new messages.
        if (!messagesService.hasNextPage()) {
            return;
        }
        setLoadingFlag(true);
        messageAdapter.setFooterVisible(true);
        messagesService.nextPage();
    }

    private void setProgressVisible(boolean visible) {
        int vis = visible ? View.VISIBLE : View.GONE;
        progressContainer.setVisibility(vis);
    }

    @Override
    public boolean canShowBanner(BasePn intent) {
        // Returns false only for a message push whose conversation id parses to the one on screen.
        // Example: id "42" while showing 42 hides the banner, while "43" or an unparsable id shows
        // it, the latter after logging.
        if(intent != null && intent instanceof FMMessagePn) {
            try{
                Long notificationConversationId = Long.valueOf(((FMMessagePn)intent).getConversationId());
                if(conversationId == notificationConversationId.longValue()){
                    return false;
                }
            }catch(NumberFormatException e){
                Logger2.error("Error parsing conversationId " + e.getMessage());
            }
        }
        return true;
    }

    @Override
    public void setupActionBar() {
        TitleFormatter navigationBarFormatter = TitleFormatter.factory.create(false);
        navigationBarFormatter.setNavigationType(NavigationType.BACK);
        applyActionBarSettings(navigationBarFormatter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fm_chat;
    }

}
