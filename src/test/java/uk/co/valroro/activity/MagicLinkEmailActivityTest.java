/*
 * Drives the magic-link screen through Robolectric, checking each step as soon as it happens.
 * Typing into the address field turns the Next button on or off. Clicking it should hand the user
 * over to a mail app, which StandInSession.nextScreen reads back as the intent the screen started.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.windowcleanerap.R;

/**
 * Asking for a magic sign-in link: only a valid address can be sent, and the mail app opens once
 * the link is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicLinkEmailActivityTest extends StandInTest {

    @Test
    public void aValidAddressGetsTheLinkAndOpensTheMailApp() throws Exception {
        MagicLinkEmailActivity activity = Robolectric.buildActivity(MagicLinkEmailActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_input);

        input.setText("not an address");
        // The button state follows the field's text as it changes, so each setText is checked
        // straight away without waiting.
        assertFalse(activity.findViewById(R.id.btn_next).isEnabled());
        input.setText("artist@backend-stub.test");
        assertTrue(activity.findViewById(R.id.btn_next).isEnabled());

        activity.findViewById(R.id.btn_next).performClick();
        Intent mail = StandInSession.nextScreen(activity);
        // The intent is ACTION_MAIN with the email-app category, so it opens whichever mail app is
        // installed rather than composing a message.
        assertEquals(Intent.ACTION_MAIN, mail.getAction());
        assertTrue(mail.hasCategory(Intent.CATEGORY_APP_EMAIL));
    }
}
