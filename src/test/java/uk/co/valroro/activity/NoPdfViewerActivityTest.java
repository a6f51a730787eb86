/*
 * Covers both ends of opening an archive PDF. FileDownloader queues a download with the system
 * DownloadManager. Robolectric's shadows then complete that download and supply its bytes, and the
 * completion broadcast must lead to a view intent for a copy in external storage. The second test
 * opens NoPdfViewerActivity directly. It checks that accepting its dialog sends the user to the
 * Play Store listing and closes the screen.
 */
package uk.co.valroro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import uk.co.valroro.domain.StandInSession;
import uk.co.valroro.domain.StandInTest;
import uk.co.valroro.helpers.FileDownloader;

/**
 * An archive document that FileDownloader downloads opens in a PDF app once the download completes;
 * when no app can show a PDF, NoPdfViewerActivity offers Google's PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class NoPdfViewerActivityTest extends StandInTest {

    @Before
    public void signIn() throws Exception {
        StandInSession.fan(backend, "reader@example.test").signIn();
    }

    @Test
    public void aCompletedDownloadOpensInAPdfApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it read first, in an earlier test's storage directory.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        new FileDownloader(app).download(backend.url() + "/files/tour.pdf", "Tour.pdf");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        // Only one download is queued in this test, so the first row of an unfiltered query holds
        // its id.
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            queued.moveToFirst();
            id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        // The download manager finishes it.
        ShadowDownloadManager.ShadowRequest done = Shadow.extract(((ShadowDownloadManager) Shadow.extract(downloads)).getRequest(id));
        // Robolectric never completes downloads by itself, so the shadow request is marked
        // successful by hand.
        done.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The download's content URI is backed by a small PDF header. Whatever reads the finished
        // download gets these exact bytes, which the last assertion compares against the copy.
        shadowOf(app.getContentResolver()).registerInputStream(ContentUris.withAppendedId(Uri.parse("content://downloads/all_downloads"), id),
                new ByteArrayInputStream("%PDF-1.4".getBytes(StandardCharsets.US_ASCII)));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The completion broadcast is delivered on the main looper, so the looper is idled before
        // the started activity is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // A copy in the external storage, handed to the PDF app through the app's FileProvider.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/pdf", viewer.getType());
        // The PDF app gets a content URI from the app's FileProvider under its external root, not
        // a file path.
        assertEquals("content://uk.co.valroro.windowcleanerap.provider/external/Tour.pdf", viewer.getDataString());
        // The copy in external storage must hold exactly the bytes registered for the download.
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Tour.pdf").toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void downloadOpensThePdfViewerInThePlayStore() {
        NoPdfViewerActivity activity = StandInSession.open(NoPdfViewerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoPdfViewerActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // The screen shows its dialog as soon as it opens; the positive button is the one that
        // accepts the offer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handling is posted to the main looper; idling runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market scheme points at the Play Store listing of Google's PDF viewer package.
        assertEquals("market://details?id=com.google.android.apps.pdfviewer", store.getDataString());
        // Once it has handed off to the store, the screen finishes itself.
        assertTrue(activity.isFinishing());
    }
}
