/*
 * Opens the reset screen with an address prefilled through createArguments and presses the reset
 * button. A known address moves the view switcher to its confirmation page, which must survive the
 * activity being recreated. A malformed address is stopped by validation before any loader shows.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * Asking for a password reset mail, as ProfileNavigator.openForgotPassword opens the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordresetActivityTest extends StandInTest {

    private ActivityController<PasswordresetActivity> open(String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordresetActivity.class)
                .putExtras(PasswordresetActivity.createArguments(email));
        // setup() takes the activity through create, start and resume. The controller is returned
        // so a test can recreate the screen.
        return Robolectric.buildActivity(PasswordresetActivity.class, intent).setup();
    }

    @Test
    public void aKnownAddressGetsTheResetMailAndTheConfirmationWhichTheRebuiltScreenKeeps() throws Exception {
        ActivityController<PasswordresetActivity> screen = open("artist@backend-stub.test");
        PasswordresetActivity activity = screen.get();
        ViewSwitcher switcher = activity.findViewById(R.id.viewswitcher);

        activity.findViewById(R.id.btn_reset_password).performClick();
        // The request answers asynchronously; child 1 of the switcher is the confirmation page.
        StandInSession.await(() -> switcher.getDisplayedChild() == 1);

        assertEquals(1, switcher.getDisplayedChild());
        assertEquals(activity.getString(R.string.reset_successful_change), ((TextView) activity.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());

        // recreate() destroys and rebuilds the activity as on a configuration change. The
        // confirmation must come back instead of the empty form.
        PasswordresetActivity rebuilt = screen.recreate().get();
        assertEquals(1, ((ViewSwitcher) rebuilt.findViewById(R.id.viewswitcher)).getDisplayedChild());
        assertEquals(rebuilt.getString(R.string.reset_successful_change), ((TextView) rebuilt.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aMalformedAddressIsRefusedWithoutARequest() {
        PasswordresetActivity activity = open("not-an-address").get();

        activity.findViewById(R.id.btn_reset_password).performClick();

        // The error sits on the email field itself, and the hidden loader shows no request was
        // started.
        assertNotNull(((TextView) activity.findViewById(R.id.email)).getError());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }
}
