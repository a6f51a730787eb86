package uk.co.valroro.domain.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import uk.co.valroro.activity.UserSettingsActivity;
import uk.co.valroro.disciple.core.kernel.events.EndlessList;
import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * The signed-in artist's own profile against the backend stand-in, which holds the artist's
 * welcome post and the custom profile fields.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends StandInTest {

    /**
     * Kept so the saved account can be read back over HTTP with the artist's token.
     */
    private StandInSession artist;

    @Before
    public void signIn() throws IOException, InterruptedException {
        // Runs before any screen is built, so the activity finds the saved token, user and
        // configuration on creation.
        artist = StandInSession.artist(backend).signIn();
    }

    @Test
    public void theProfileListsTheUsersPostsAndItsFieldsAreEditedAndSaved() throws InterruptedException, IOException {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The posts, fields and account load separately, so all three must be present before the
        // checks. EndlessList.Ready marks a loaded list.
        StandInSession.await(() -> activity.getVM().getPostViews().getValue() instanceof EndlessList.Ready
                && activity.getVM().getFields().getValue() != null && activity.getVM().getAccount().getValue() != null);
        assertTrue(activity.getVM().getPostViews().getValue().getList().stream().anyMatch(post -> post.getId().equals("10")));
        activity.findViewById(R.id.settings_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the edit button's intent is
        // next in line.
        assertEquals(UserSettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.profile_button_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditAccountActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the fields as a parcelable list under "fields", one entry per field the
        // profile shows.
        assertEquals(activity.getVM().getFields().getValue().size(), edit.getExtras().getParcelableArrayList("fields").size());

        // The first field is the short text "Home town": a new value is saved on the server.
        EditAccountActivity editor = Robolectric.buildActivity(EditAccountActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.text_input_edittext)).setText("Bristol");
        // The second, "Favourite album", is a multiple choice: the one picked in its dialog is saved by its name.
        ((ViewGroup) editor.findViewById(R.id.profile_edit_container)).getChildAt(1).findViewById(R.id.text_input_edittext).performClick();
        // Index 1 is the second option in the dialog, which the server stores as "Night Drive", as
        // the check at the end shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        editor.findViewById(R.id.profile_save_button).performClick();
        // await also returns when PATIENCE runs out, so the assertion below is what reports a save
        // that never finished.
        StandInSession.await(editor::isFinishing);
        assertTrue(editor.isFinishing());
        String account = artist.call("GET", "/api/v1/account", null);
        assertTrue(account.contains("Bristol"));
        assertTrue(account.contains("Night Drive"));
    }
}
