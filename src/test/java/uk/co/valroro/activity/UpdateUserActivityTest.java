/*
 * Signs up a fresh fan and opens the onboarding screen with a display name. It picks a choice in
 * one custom field and saves. The backend must then show onboarding as complete and the choice
 * stored, and the main screen must be started next.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.view.UserFieldView;
import uk.co.valroro.windowcleanerap.R;

/**
 * The onboarding step of a new user, opened as ProfileNavigator.startOnboarding opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUserActivityTest extends SignedInTest {

    @Test
    public void aChoicePickedAndTheFieldsSavedCompleteOnboardingAndOpenTheMainScreen() throws Exception {
        signUp("newfan@example.test");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateUserActivity.class)
                .putExtra(ProfileNavigator.EXTRA_DISPLAY_NAME, "newfan");
        UpdateUserActivity activity = Robolectric.buildActivity(UpdateUserActivity.class, intent).setup().get();
        ViewGroup fields = activity.findViewById(R.id.profile_edit_container);
        // The fields are built from data loaded asynchronously, so the container is awaited until
        // it has children.
        StandInSession.await(() -> fields.getChildCount() > 0);

        // The multiple-choice field "Favourite album" offers its choices; the second is picked.
        for (int i = 0; i < fields.getChildCount(); i++) {
            UserFieldView field = (UserFieldView) fields.getChildAt(i);
            // Every child is a UserFieldView; clicking the edit text of the matching field opens
            // its choice dialog.
            if ("Favourite album".equals(field.getCustomField().getTitle())) field.findViewById(R.id.text_input_edittext).performClick();
        }
        // Item 1 is the second choice, which the backend then stores as "Night Drive" for field 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        activity.findViewById(R.id.profile_save_button).performClick();
        StandInSession.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(call("GET", "/api/v1/account", null).contains("\"onboarding_completed\":true"));
        assertTrue(call("GET", "/api/v1/account", null).contains("\"field_id\":2,\"value\":\"Night Drive\""));
        // Completing onboarding starts LoggedInMainActivity as the next screen.
        assertEquals(LoggedInMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
