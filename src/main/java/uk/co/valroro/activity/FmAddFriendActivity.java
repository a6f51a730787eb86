/*
 * Lets the user search for people by typing and send friend requests from the results. Text of 3
 * or more characters triggers searchPeopleService, and results arrive through subscriptions made
 * in onResume. They replace the list, or are appended when a next-page footer is showing, and the
 * loading view is hidden again. Tapping a result sends a friend request unless one is already
 * outgoing; the reply updates that row, while an HTTP 400 error or a service error shows a toast
 * or a dialog. nextPage requests more results, and the cancel button clears the box and the list.
 */
package uk.co.valroro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import retrofit.RetrofitError;

import rx.functions.Action1;

import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.response.SendFriendRequestResponse;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.SearchPeopleService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.DialogHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Participants;
import uk.co.valroro.model.Relationship;
import uk.co.valroro.ui.common.BaseRecyclerActivity;
import uk.co.valroro.ui.common.NavigationType;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

public class FmAddFriendActivity extends BaseRecyclerActivity {

    View loadingView;

    TextView cancelButton;

    @Inject
    protected SearchPeopleService searchPeopleService;
    @Inject
    SendFriendRequestService sendFriendRequestService;

    private ParticipantAdapter participantAdapter;
    @Inject
    CreateConversationService createConversationService;
    EditText searchBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before any listener below uses a service field. This activity looks
        // up its views by hand and does not use ButterKnife.
        DiscipleApplication.getComponent().inject(this);

        // The views are looked up after super.onCreate. If the layout lacks any of these ids, the
        // listener and visibility calls below throw NullPointerException.
        searchBox = (EditText) findViewById(R.id.fm_search_box);
        cancelButton = (TextView)findViewById(R.id.fm_cancel);

        loadingView = findViewById(R.id.loading);

        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString();
                // Shorter queries do nothing, so "ab" sends no request and "abc" does. Every
                // further keystroke at 3 or more characters starts a new search. Deleting back to
                // 2 characters leaves the previous results on screen.
                if (query.length() >= 3) {
                    Logger2.log(query);
                    setLoadingVisible(true);
                    searchPeopleService.update(query);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Focuses the search box and forces the soft keyboard open, so the user can type straight
        // away.
        searchBox.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchBox,
                InputMethodManager.SHOW_FORCED);

        participantAdapter = new ParticipantAdapter(this);
        getRecyclerView().setAdapter(participantAdapter);
        participantAdapter.setListener(new IdListAdapter.ItemClickListener<Participant>() {
            @Override
            public void onItemClick(Participant item) {
                // A pending outgoing request only shows a toast. Every other relationship sends a
                // new request.
                if (item.getRelationship() == Relationship.OUTGOING_FRIEND_REQUEST) {
                    Toast.makeText(FmAddFriendActivity.this,
                            FmAddFriendActivity.this.getString(R.string.fm_user_is_pending_acceptance),
                            Toast.LENGTH_SHORT).show();
                } else {
                    sendFriendRequestService.update(new SendFriendRequestParams(item.getId()));
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to "" fires afterTextChanged with length 0, which is under 3,
                // so no search starts before the list is cleared.
                searchBox.setText("");
                participantAdapter.clear();
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_fm_add_friend;
    }

    @Override public void setupActionBar() {
        TitleFormatter ActionBarSettings = TitleFormatter.ActionBarSettingsFactory.create(false);
        ActionBarSettings.setNavigationType(NavigationType.BACK);
        applyActionBarSettings(ActionBarSettings);
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeObservable(createConversationService.asObservable(), new Action1() {
            @Override
            public void call(Object o) {
                onConversationCreated((Conversation) o);
            }

            public void onConversationCreated(Conversation conversation){
                navigator.openConversation(conversation.getId());
            }
        });

        subscribeObservable(sendFriendRequestService.asObservable(), new Action1() {
            @Override
            public void call(Object o) {
                onFriendRequestSent((SendFriendRequestResponse) o);
            }

            public void onFriendRequestSent(SendFriendRequestResponse response){
                // Refreshes only the receiver's row, for example to show their new relationship.
                if(participantAdapter != null){
                    participantAdapter.updateItem(response.getFriendRequest().getReceiver());
                }
            }
        });

        // Hides the loading view on any failure. A toast is shown only when there is an HTTP
        // response with status 400; errors with no response, or with another status, stay silent.
        subscribeObservable(sendFriendRequestService.errorObservable(), new Action1() {
            @Override
            public void call(Object o) {
                onFriendRequestError((RetrofitError) o);
            }

            public void onFriendRequestError(RetrofitError error){
                setLoadingVisible(false);
                if(error.getResponse() != null && error.getResponse().getStatus() == 400){
                    Toast.makeText(FmAddFriendActivity.this, FmAddFriendActivity.this.getString(R.string.fm_cant_send_friend_request_to_that_user), Toast.LENGTH_SHORT).show();
                }
            }
        });

        subscribeObservable(sendFriendRequestService.serviceErrorObservable(), new Action1() {
            @Override
            public void call(Object o) {
                onRequestFriendError((SendFriendRequestService.RequestFriendError) o);
            }

            public void onRequestFriendError(SendFriendRequestService.RequestFriendError error) {
                setLoadingVisible(false);
                final String message = error.getMessage();
                final boolean openLanding = error.shouldOpenLanding();
                // An empty message shows nothing. Otherwise the dialog's button closes it, and it
                // also opens the landing page when the error asks for that.
                if (!message.isEmpty()) {
                    DialogHelper.INSTANCE.show(FmAddFriendActivity.this, "",
                            message, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (openLanding) {
                                        dialog.dismiss();
                                        navigator.openLandingPage(false);
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                }
            }
        });

        subscribeObservable(searchPeopleService.asObservable(), new Action1() {
            @Override
            public void call(Object o) {
                onSearchResults((Participants) o);
            }

            public void onSearchResults(Participants participants){
                // A visible footer means nextPage asked for more results, so they are added after
                // the current ones. For example, 20 rows plus a second page of 20 gives 40.
                // Otherwise this is a fresh search, and its results replace the list.
                if (participantAdapter.hasFooter()) {
                    participantAdapter.setFooterVisible(false);
                    participantAdapter.appendItems(participants.getParticipants());
                } else {
                    participantAdapter.setItems(participants.getParticipants());
                }
                setLoadingVisible(false);
            }
        });

        subscribeObservable(searchPeopleService.errorObservable(), new Action1() {
            @Override
            public void call(Object o) {
                // Any search error only logs and hides the loading view. The list keeps its
                // previous results.
                Logger2.log("Error fetching search results. It could be anything. Server/network/etc");
                setLoadingVisible(false);
            }
        });
    }

    @Override
    protected void nextPage() {
        // Once the service reports no next page, scrolling asks for nothing more.
        if (!searchPeopleService.hasNextPage()) {
            return;
        }
        // Showing the footer is what makes the results handler above append instead of replace.
        setLoadingFlag(true);
        participantAdapter.setFooterVisible(true);
        Logger2.log();
        searchPeopleService.nextPage();
    }

    @Override protected void refresh() {
        // Re-runs the search through the parameterless update, without reading the search box.
        searchPeopleService.update();
    }

    private void setLoadingVisible(boolean visible) {
        // INVISIBLE hides the loading view but keeps its space, so the layout does not shift while
        // results load.
        loadingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
