/*
 * Lets the user pick friends from a paged list and start a conversation with them. Tapping a row
 * toggles that friend in selectedItems. Each change rewrites the "to" line and enables the
 * continue button only when at least one friend is chosen. The adapter asks isSelected to draw
 * each row's state, and the selection survives recreation through the saved-state bundle. Continue
 * sends the selection to the create-conversation service, and its result clears the selection and
 * opens the new conversation.
 */
package uk.co.valroro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.functions.Action1;

import uk.co.valroro.adapter.FriendNewMessageAdapter;
import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.DisplayNames;
import uk.co.valroro.model.FriendItem;
import uk.co.valroro.model.Friends;
import uk.co.valroro.ui.common.BaseRecyclerActivity;
import uk.co.valroro.ui.common.NavigationType;
import uk.co.valroro.ui.common.TitleFormatter;
import uk.co.valroro.windowcleanerap.R;

public class FmNewMessageActivity  extends BaseRecyclerActivity implements FriendNewMessageAdapter.ItemSelector {

    @Inject FriendsService friendsService;
    @Inject CreateConversationService createConversationService;

    private View continueButton;
    private TextView toView;
    /**
     * Membership tests use FriendItem.equals through contains and remove, so equal items count as
     * one selection.
     */
    private ArrayList<FriendItem> selectedItems = new ArrayList<>();
    private FriendNewMessageAdapter friendAdapter;


    /**
     * The adapter is built with this activity as its ItemSelector, so it calls back into
     * isSelected while binding rows.
     */
    public FmNewMessageActivity() {
        friendAdapter = new FriendNewMessageAdapter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscipleApplication.getComponent().inject(this);
        getRecyclerView().setAdapter(friendAdapter);
        continueButton = findViewById(R.id.continueButton);
        toView = (TextView) findViewById(R.id.fm_chat_to);
        // Starts disabled because nothing is selected yet. A restored selection below re-enables
        // it through updateSelectionText.
        continueButton.setEnabled(false);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection list is passed through a raw List cast to fit the request's
                // constructor.
                createConversationService.update(new CreateConversationRequest((List) selectedItems));
            }
        });

        if (savedInstanceState != null) {
            // Runs after the views are looked up, because updateSelectionText writes to toView and
            // continueButton.
            selectedItems = savedInstanceState.getParcelableArrayList("SELECTED");
            updateSelectionText();
        }

        friendAdapter.setListener(new IdListAdapter.ItemClickListener<FriendItem>() {
            @Override
            public void onItemClick(FriendItem item) {
                FmNewMessageActivity.this.toggleSelection(item);
            }
        });

        refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("SELECTED", selectedItems);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests the first page of friends on every resume, alongside the update that refresh
        // made in onCreate.
        friendsService.firstPage();

        subscribeService(createConversationService, new Action1() {
            @Override
            public void call(Object value) {
                onConversationCreated((Conversation) value);
            }
            public void onConversationCreated(Conversation newConversation) {
                Logger2.debug(newConversation);

                // Clearing before navigating leaves this screen empty if the user comes back to
                // it.
                selectedItems.clear();
                updateSelectionText();
                navigator.openConversation(newConversation.getId());
            }
        });

        subscribeObservable(friendsService.asObservable(), new Action1() {
            @Override
            public void call(Object value) {
                onFriendsLoaded((Friends) value);
            }
            public void onFriendsLoaded(Friends friends) {

                // A visible footer means nextPage asked for this result, so the items are
                // appended. Otherwise they replace the whole list.
                if (friendAdapter.hasFooter()) {
                    friendAdapter.setFooterVisible(false);
                    friendAdapter.appendItems(friends.getList());
                } else {
                    friendAdapter.setItems(friends.getList());
                }

                setLoadingFlag(false);
            }
        });
    }

    private void toggleSelection(FriendItem item) {
        Logger2.debug(item);

        // Example: tapping A then B then A again leaves only B selected and the "to" line showing
        // B's name.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }

        updateSelectionText();
    }

    @Override
    public boolean isSelected(FriendItem item) {
        return selectedItems.contains(item);
    }

    private void updateSelectionText() {
        toView.setText(new DisplayNames<>(selectedItems, new DisplayNames.StringConverter<FriendItem>() {
            @Override
            public String apply(FriendItem friendItem) {
                // Each selected friend contributes its display name, and DisplayNames joins them
                // into the single "to" text.
                return friendItem.getDisplayName().toString();
            }
        }).getDisplayName());

        continueButton.setEnabled(!selectedItems.isEmpty());
    }

    @Override
    protected void refresh() {
        friendsService.update();
    }

    @Override
    protected void nextPage() {
        // When there is no further page, this returns before the footer is shown, so a later
        // result is not appended by mistake.
        if (!friendsService.hasNextPage()) {
            return;
        }

        setLoadingFlag(true);
        friendAdapter.setFooterVisible(true);
        Logger2.trace();
        friendsService.nextPage();
    }

    @Override
    public void setupActionBar() {
        TitleFormatter navigationBarFormatter = TitleFormatter.factory.create(false);
        navigationBarFormatter.setNavigationType(NavigationType.BACK);
        applyActionBarSettings(navigationBarFormatter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fm_new_message;
    }
}
