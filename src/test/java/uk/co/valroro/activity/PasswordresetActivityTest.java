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

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * Asking for a password reset mail, as ProfileNavigator.openForgotPassword opens the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordresetActivityTest extends StandInTest {

    private PasswordresetActivity open(String email) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordresetActivity.class)
                .putExtras(PasswordresetActivity.createArguments(email));
        return Robolectric.buildActivity(PasswordresetActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownAddressGetsTheResetMailAndTheConfirmation() throws Exception {
        PasswordresetActivity activity = open("artist@backend-stub.test");
        ViewSwitcher switcher = activity.findViewById(R.id.viewswitcher);

        activity.findViewById(R.id.btn_reset_password).performClick();
        StandInSession.await(() -> switcher.getDisplayedChild() == 1);

        assertEquals(1, switcher.getDisplayedChild());
        assertEquals(activity.getString(R.string.reset_successful_change), ((TextView) activity.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }

    @Test
    public void aMalformedAddressIsRefusedWithoutARequest() {
        PasswordresetActivity activity = open("not-an-address");

        activity.findViewById(R.id.btn_reset_password).performClick();

        assertNotNull(((TextView) activity.findViewById(R.id.email)).getError());
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
    }
}
