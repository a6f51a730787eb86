/*
 * Downloads PDFs with the system DownloadManager and shows them in a PDF viewer. download first
 * looks for an earlier successful download with the same host and path; if it finds one, it copies
 * that file into external storage under the given title and opens it, and otherwise it enqueues a
 * new visible download. When a download finishes, DownloadBroadcastReceiver repeats the
 * copy-and-open steps using the title stored with that download. Files are opened through
 * FileProvider, so the viewer gets a content URI with read permission, and NoPdfViewerActivity is
 * shown when no viewer starts.
 */
package uk.co.valroro.helpers;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import uk.co.valroro.activity.NoPdfViewerActivity;
import uk.co.valroro.logging.Logger2;

public class FileDownloader {

    private final Context context;

    public FileDownloader(Context context) { this.context = context; }

    public void download(String url, CharSequence title)
    {
        DownloadManager manager = getDownloadManager(this.context);

        // A cached file is reused only if copying it succeeds; a null copy result falls through to
        // a fresh download.
        Uri localUri = findCompletedDownload(manager, url);

        if (localUri != null) {
            Uri uri = copyToStorage(this.context, localUri, title);

            if (uri != null) {
                openPdf(this.context, uri);
                return;
            }
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // The receiver later reads this title back and uses it as the file name.
        request.setTitle(title);
        request.setVisibleInDownloadsUi(true);
        request.setMimeType("application/pdf");

        manager.enqueue(request);
    }

    private Uri findCompletedDownload(DownloadManager manager, String url) {

        String normalizedUrl = normalizeUrl(url);

        DownloadManager.Query query = new DownloadManager.Query();
        // Only successful downloads are scanned, and the first row whose normalized URL matches is
        // used.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = manager.query(query);

        try {
        while (c.moveToNext()) {

            String downloadedUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));

            if (normalizedUrl.equals(normalizeUrl(downloadedUrl))) {
                String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                return Uri.parse(localUri);
            }
        }
        } finally {
            c.close();
        }

        return null;
    }

    /**
     * Keeps only the authority and path, so scheme and query are ignored: http and https links to
     * the same host and path, or links that differ only in their query string, count as the same
     * download.
     */
    private String normalizeUrl(String downloadedUrl) {
        Uri parsedUri = Uri.parse(downloadedUrl);
        return parsedUri.getAuthority() + parsedUri.getPath();
    }

    private static Uri copyToStorage(Context context, Uri uri, CharSequence title){

        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
            File root = android.os.Environment.getExternalStorageDirectory();

            root.mkdirs();

            File file = new File(root, title.toString());

            // Comparing canonical paths rejects titles that resolve outside the storage root, such
            // as ones containing ../ segments; the trailing separator stops a sibling directory
            // whose name merely starts with the root's name from passing.
            String rootPath = root.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(rootPath)) {
                throw new IOException("File name is outside the storage directory: " + title);
            }

            // An existing file with the same name is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
                ByteStreams.copy(in, out);
            } finally {
                out.close();
            }

            return toFileUri(file.getAbsolutePath());
            } finally {
                if (in != null) in.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A null context or title ends up here, and the method then returns null.
            Logger2.error("Error copying file. Maybe context was null? context=" + context);
        }

        return null;
    }

    public static void openPdf(Context context, Uri fileUri) {

        if (fileUri == null) { return; }

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

        String uri = fileUri.toString();

        if (uri.substring(0, 7).matches("file://")) {
            uri = uri.substring(7);
        }

        // The authority must equal the one declared for the app's FileProvider, and the file must
        // lie under a path that provider exposes; otherwise getUriForFile throws
        // IllegalArgumentException.
        Uri newUri = FileProvider.getUriForFile(context,
                "uk.co.valroro.windowcleanerap.provider", new File(uri));

        pdfIntent.setDataAndType(newUri, "application/pdf");

        // NEW_TASK lets this start from a non-activity context such as the broadcast receiver, and
        // the read grant lets the viewer open the content URI.
        pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            context.startActivity(pdfIntent);
        }
        catch(Exception e){
            // Any failure to start a viewer, not only a missing one, leads to NoPdfViewerActivity.
            Logger2.log("No pdf viewer, showing dialog : " + e);

            Intent noPdfViewerIntent = new Intent(context, NoPdfViewerActivity.class);
            noPdfViewerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(noPdfViewerIntent);
        }
    }

    public static void openPlayStore(Context context, String viewerPackageName) {
        try {
            // Tries a market link first and falls back to the Play Store web page when no app
            // handles it.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + viewerPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + viewerPackageName)));
        }
    }

    public static class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Defaults to -1 when the extra is missing.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager manager = getDownloadManager(context);
                Uri localUri = manager.getUriForDownloadedFile(downloadId);
                CharSequence title = getDownloadTitle(manager, downloadId);
                // A null title makes copyToStorage return null through its NullPointerException
                // catch, and openPdf then does nothing.
                Uri uri = copyToStorage(context, localUri, title);

                openPdf(context, uri);
            }
        }
    }

    protected static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns the stored title only when the download's status is successful; a null cursor, a
     * missing row or any other status gives null.
     */
    public static String getDownloadTitle(DownloadManager dm, long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = dm.query(query);
            if (c == null) return null;

            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS);
                if (DownloadManager.STATUS_SUCCESSFUL != c.getInt(columnIndex)) return null;
                return c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            }
        } finally {
            if (c != null) c.close();
        }
        return null;
    }

    public static Uri toFileUri(String path) {
        return Uri.parse("file://" + path);
    }

}
