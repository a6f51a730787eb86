package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;

/**
 * The screen FileDownloader opens when no app can show a PDF: it offers Google's PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class NoPdfViewerActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.fan(backend, "reader@example.test").signIn();
    }

    @Test
    public void downloadOpensThePdfViewerInThePlayStore() {
        NoPdfViewerActivity activity = StandInSession.open(NoPdfViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoPdfViewerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.google.android.apps.pdfviewer", store.getDataString());
        assertTrue(activity.isFinishing());
    }
}
