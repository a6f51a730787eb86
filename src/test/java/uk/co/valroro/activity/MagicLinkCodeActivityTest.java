/*
 * Walks magic-link sign-in. It asks the backend for a link by email and captures the mail printed
 * to standard output. The link is resolved through the package manager to MagicLinkCodeActivity,
 * the screen is opened with it, and next is pressed. The code from the link's fragment must fill
 * the code field, and after next a token must be stored and ArtistMainActivity started.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.model.AuthenticationToken;

/**
 * The magic link from the sign-in mail opens the code screen with its code filled in; going on
 * signs the user in.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicLinkCodeActivityTest extends StandInTest {

    @Test
    public void theMailedLinkSignsTheArtistIn() throws Exception {
        // The configuration is stored first, so the screens find it when they open.
        StandInSession.storeConfiguration(backend);
        // The sign-in mail, as MagicLinkEmailActivity asks for it; the stand-in prints it.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        // System.out is swapped for a buffer around the request and restored in finally, even if
        // the request throws.
        System.setOut(new PrintStream(mail, true));
        try {
            StandInSession.send(backend, "POST", "/api/v1/sessions/magic_links?email=artist@backend-stub.test", "", null).close();
        } finally {
            System.setOut(out);
        }
        // Group 1 is the whole link after Open, up to the next whitespace; group 2 is the digits
        // after magic#, which the code screen should show.
        Matcher link = Pattern.compile("Open (\\S+/magic#(\\d+))").matcher(mail.toString());
        assertEquals(true, link.find());

        // Tapping the link: the manifest routes it to this screen.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1))).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving the browsable VIEW intent through the package manager checks the manifest's
        // routing, not just the screen itself.
        assertEquals(MagicLinkCodeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        // The intent keeps its data URI but gets an explicit class, so it opens this screen
        // directly.
        MagicLinkCodeActivity activity = StandInSession.open(MagicLinkCodeActivity.class,
                view.setClass(RuntimeEnvironment.getApplication(), MagicLinkCodeActivity.class));
        assertEquals(link.group(2), ((EditText) activity.findViewById(uk.co.valroro.disciple.R.id.et_code)).getText().toString());

        activity.findViewById(uk.co.valroro.disciple.R.id.btn_next).performClick();
        Intent next = StandInSession.nextScreen(activity);

        // A stored token after next shows that sign-in completed.
        assertNotNull(AuthenticationToken.load(activity));
        assertEquals(ArtistMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
