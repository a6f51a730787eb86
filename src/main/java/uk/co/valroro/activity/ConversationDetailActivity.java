/*
 * Shows one conversation's participants in a recycler list. Tapping a participant sends them a
 * friend request, and the leave button, after a confirmation dialog, leaves the conversation.
 * onCreate reads back the extras written by createArguments, fires requests through the injected
 * services, and wires the listeners. Results arrive through the subscriptions made in onResume: a
 * friend request response refreshes that participant's row, a created conversation is opened, and
 * a leave response navigates to tab 0.
 */
package uk.co.valroro.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.client.Response;

import rx.functions.Action1;

import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.api.request.LeaveConversationParams;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.response.SendFriendRequestResponse;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.LeaveConversationService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Participants;
import uk.co.valroro.ui.common.BaseRecyclerActivity;
import uk.co.valroro.ui.common.NavigationType;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

public class ConversationDetailActivity extends BaseRecyclerActivity {

    /**
     * The keys "participants", "id" and "leavable" must match the ones onCreate reads, spelling
     * included. Passing leaveable as false hides the leave button.
     */
    public static Bundle createArguments(long conversationId, boolean leaveable, ArrayList<Participant> participants) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("participants", participants);
        arguments.putLong("id", conversationId);
        arguments.putBoolean("leavable", leaveable);
        return arguments;
    }

    @Inject
    SendFriendRequestService sendFriendRequestService;
    @Inject
    CreateConversationService createConversationService;
    @Inject
    LeaveConversationService leaveConversationService;
    @Inject
    DeepLinkHandler dataHelper;

    @BindView(R.id.leave_conversation)
    TextView leaveConversationButton;

    private ParticipantAdapter participantAdapter;
    private long conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks up R.id.leave_conversation and throws if it is missing, so the
        // activity's views must already exist when this runs.
        ButterKnife.bind(this);

        DiscipleApplication.fromContext(this);
        // Fills the @Inject service fields. This must run before any listener below can call a
        // service.
        DiscipleApplication.getComponent().inject(this);

        // getExtras() must not be null here, or this line throws. A missing "id" or "leavable" key
        // reads as 0 or false, which hides the leave button.
        conversationId = getIntent().getExtras().getLong("id");
        boolean leaveable = getIntent().getExtras().getBoolean("leavable");
        ArrayList<Participant> itemsList = getIntent().getExtras().getParcelableArrayList("participants");
        Participants participants = new Participants(itemsList);

        participantAdapter = new ParticipantAdapter(this);
        participantAdapter.setItems(participants.getParticipants());
        participantAdapter.setListener(new IdListAdapter.ItemClickListener<Participant>() {
            @Override
            public void onItemClick(Participant item) {
                // Any tapped participant gets a request, whatever their current relationship. The
                // reply is handled by the sendFriendRequestService subscription in onResume, not
                // here.
                sendFriendRequestService.update(new SendFriendRequestParams(item.getId()));
            }
        });
        getRecyclerView().setAdapter(participantAdapter);

        leaveConversationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button leaves the conversation. The negative button has no
                // listener, so it just closes the dialog.
                new android.support.v7.app.AlertDialog.Builder(ConversationDetailActivity.this)
                        .setTitle(R.string.conversation_detail_leave_popup_title)
                        .setMessage(R.string.conversation_detail_leave_popup_content)
                        .setPositiveButton(R.string.conversation_detail_leave_popup_leave, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The leave parameters take the conversation id as a string, so
                                // for example id 42 is sent as "42".
                                LeaveConversationParams params = new LeaveConversationParams(Long.toString(conversationId));
                                leaveConversationService.update(params);
                            }
                        })
                        .setNegativeButton(R.string.conversation_detail_leave_popup_cancel, null)
                        .show();
            }
        });

        // The click listener is wired either way. GONE also removes the button's space from the
        // layout, so a hidden button cannot be tapped.
        if(!leaveable){
            leaveConversationButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscriptions are made in onResume, so the results of requests made in onCreate or
        // by taps are handled while the activity is in the foreground. Each raw Action1 casts the
        // emitted Object, so an emission of another type would throw ClassCastException.
        subscribeService(sendFriendRequestService, new Action1() {
            @Override
            public void call(Object o) {
                onFriendRequestResponse((SendFriendRequestResponse) o);
            }

            public void onFriendRequestResponse(SendFriendRequestResponse response){
                // Updates the single row for the request's receiver instead of reloading the whole
                // list.
                if(participantAdapter != null){
                    participantAdapter.updateItem(response.getFriendRequest().getReceiver());
                }
            }
        });

        subscribeService(createConversationService, new Action1() {
            @Override
            public void call(Object o) {
                onConversationCreated((Conversation) o);
            }

            public void onConversationCreated(Conversation conversation){
                // Any conversation this service emits is opened by its id.
                navigator.openConversation(conversation.getId());
            }
        });

        subscribeService(leaveConversationService, new Action1() {
            @Override
            public void call(Object o) {
                onLeaveResponse((Response) o);
            }

            public void onLeaveResponse(Response response){
                // The response body is ignored. Any successful leave goes to tab 0 with the flag
                // set to true.
                navigator.openTab(0, true);
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.conversation_detail;
    }

    @Override public void setupActionBar() {
        TitleFormatter settings = TitleFormatter.ActionBarSettingsFactory.create(false);
        // Gives the action bar a back arrow in place of the default navigation.
        settings.setNavigationType(NavigationType.BACK);
        applyActionBarSettings(settings);
    }
}
