/*
 * Exists only to show a dialog saying no PDF viewer is installed. Download opens the Play Store
 * listing for Google's PDF viewer, and either button finishes the activity.
 */
package uk.co.valroro.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import uk.co.valroro.helpers.FileDownloader;
import uk.co.valroro.windowcleanerap.R;

public class NoPdfViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showNoPdfDialog(this);
    }

    /**
     * The dialog is built on the given context, but both buttons finish this activity whatever
     * context is passed.
     */
    public void showNoPdfDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No PDF Viewer App")
                .setMessage("You don't have an app to view PDF files on your device but you can install the Google PDF Viewer to access this content")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        FileDownloader.openPlayStore(context, "com.google.android.apps.pdfviewer");
                        NoPdfViewerActivity.this.finish();
                    }
                }).setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        NoPdfViewerActivity.this.finish();
                    }
                }).show();
    }
}
