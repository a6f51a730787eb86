/*
 * Reports media errors in a form that suits the context, and resolves a picked media Uri to a file
 * path. getPath branches first on document uris by provider authority, then on plain content and
 * file schemes. The content-based branches end in getDataColumn, which reads the DATA column
 * through the content resolver. A case that cannot be resolved returns null.
 */
package uk.co.valroro.graphics;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

/**
 * Tells the user about a media problem, and finds the file behind a picked media uri.
 */
public class ErrorDialogHelper {

  /**
   * A dialog on a screen; from a service (no screen) the message is shown as a toast.
   */
  public static void showMediaError(Context context, String title, String message) {
    // An AlertDialog needs an activity window, so any other context gets a toast with the title
    // and message on two lines.
    if (context instanceof Activity) {
      MediaUtils.showDialog(context, title, message);
    } else {
      Toast.makeText(context, title + "\n" + message, Toast.LENGTH_LONG).show();
    }
  }

  public static class MediaUtils {

    public static void showDialog(Context context, String title, String message) {
      new AlertDialog.Builder(context)
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(android.R.string.ok, null)
          .show();
    }

    /**
     * The file path of a content uri (a gallery item, a picked document), or null when the
     * provider does not tell it.
     */
    public static String getPath(Context context, Uri uri) {
      // Document uris come from the system picker, and their id format depends on the providing
      // authority.
      if (DocumentsContract.isDocumentUri(context, uri)) {
        String documentId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
          String[] split = documentId.split(":");
          // An id such as "primary:DCIM/a.jpg" becomes the external storage root plus
          // "/DCIM/a.jpg"; ids for other volumes give null.
          if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
            return Environment.getExternalStorageDirectory() + "/" + split[1];
          }
          return null;
        }
        if ("com.android.providers.downloads.documents".equals(authority)) {
          try {
            Uri contentUri = ContentUris.withAppendedId(
                Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
            return getDataColumn(context, contentUri, null, null);
          } catch (NumberFormatException e) {
            // Newer providers give "raw:/path" ids.
            return documentId.startsWith("raw:") ? documentId.substring(4) : null;
          }
        }
        if ("com.android.providers.media.documents".equals(authority)) {
          String[] split = documentId.split(":");
          Uri contentUri;
          // An id such as "image:17" picks the images table; the part after the colon becomes the
          // _id that is queried.
          if ("image".equals(split[0])) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
          } else if ("video".equals(split[0])) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
          } else if ("audio".equals(split[0])) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
          } else {
            return null;
          }
          return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
        return null;
      }
      // A plain content uri, such as a gallery item, is queried as it is for its DATA column.
      if ("content".equalsIgnoreCase(uri.getScheme())) {
        return getDataColumn(context, uri, null, null);
      }
      if ("file".equalsIgnoreCase(uri.getScheme())) {
        // A file uri already carries the path.
        return uri.getPath();
      }
      return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
      // Only the DATA column is requested, since it alone holds the file path.
      String[] projection = {MediaStore.MediaColumns.DATA};
      Cursor cursor = null;
      try {
        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        // An empty result (moveToFirst false) or a null cursor falls through to null.
        if (cursor != null && cursor.moveToFirst()) {
          return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        }
      } catch (IllegalArgumentException e) {
        // The provider has no data column.
      } finally {
        // The finally block closes the cursor on every path, including the early return.
        if (cursor != null) {
          cursor.close();
        }
      }
      return null;
    }
  }
}
