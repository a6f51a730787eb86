/*
 * Shows a list dialog of four media sources (camera photo, camera video, gallery photo, gallery
 * video). On a tap it asks PermissionHelper for the permissions that source needs, tagged with a
 * source-specific RequestCode, and then dismisses itself. Camera capture is started separately
 * through captureImage or captureVideo, which create a target file with createMediaFile, remember
 * its path and launch the system capture app for a result. The remembered path is the only state
 * kept between calls, so getCapturedMediaPath means something only after a capture method has
 * reached the launch step on this same instance.
 */
package uk.co.valroro.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.valroro.helpers.DialogHelper;
import uk.co.valroro.helpers.PermissionHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.ui.common.RequestCode;
import uk.co.valroro.windowcleanerap.R;

public class MediaPickerFragment extends DialogFragment {

    /**
     * Absolute path of the file the camera app was told to write. It is null until a capture
     * method gets past file creation, and each later capture overwrites it.
     */
    private String capturedMediaPath;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // which is the tapped row index and maps straight onto MediaSelectOption by ordinal, so
        // row 2 becomes SELECT_GALLERY_PHOTO.
        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int which, long id) {
                // A fresh list is built per tap, so permissions from an earlier tap never carry
                // over.
                ArrayList<String> permissions = new ArrayList<>();

                switch (MediaSelectOption.values()[which]) {
                    case SELECT_CAMERA:
                        // Camera sources ask for storage as well as CAMERA, since the capture is
                        // written to a file in public storage.
                        addCameraPermissions(permissions);

                        new PermissionHelper().handlePermission(getActivity(), permissions,
                                RequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA);
                        break;
                    case SELECT_VIDEO:
                        addCameraPermissions(permissions);

                        new PermissionHelper().handlePermission(getActivity(), permissions,
                                RequestCode.MEDIAPICKERFRAGMENT_VIDEO_CAMERA);
                        break;
                    case SELECT_GALLERY_PHOTO:
                        addStoragePermissions(permissions);

                        new PermissionHelper().handlePermission(getActivity(), permissions,
                                RequestCode.MEDIAPICKERFRAGMENT_PHOTO_GALLERY);
                        break;
                    case SELECT_GALLERY_VIDEO:
                        addStoragePermissions(permissions);

                        new PermissionHelper().handlePermission(getActivity(), permissions,
                                RequestCode.MEDIAPICKERFRAGMENT_VIDEO_GALLERY);
                        break;
                }
                // Dismisses for every row, whether or not permissions are granted; any follow-up
                // is keyed on the request code passed above.
                dismiss();
            }
        };

        // The list is built from R.array.medialocations, whose entries must stay in
        // MediaSelectOption order for the index mapping above to hold.
        View decorator = DialogHelper.Companion.createListView(getActivity(), R.string.media_select, R.array.medialocations, clickListener);

        // The cancel button has no listener, so it only closes the dialog.
        builder.setView(decorator)
            .setNegativeButton(R.string.cancel_button, null);
        return builder.create();
    }

    private void addCameraPermissions(List<String> permissions) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
    }

    private void addStoragePermissions(List<String> permissions) {
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static MediaPickerFragment newInstance() {
        // Arguments are an empty Bundle; the fragment takes no parameters.
        Bundle args = new Bundle();
        MediaPickerFragment fragment = new MediaPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps a retained dialog from being dismissed while its view
        // is torn down, for example on rotation. Nothing in this class turns on retain instance,
        // so the branch runs only if a caller sets it.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    public String getCapturedMediaPath() {
        return capturedMediaPath;
    }

    // Starts video capture with the PICK_VIDEO request code
    public void captureVideo(Activity context) {
        Intent videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // With no capture app installed, the method returns without changing capturedMediaPath or
        // starting anything.
        if (videoCaptureIntent.resolveActivity(context.getPackageManager()) != null) {
            File videoFile = createMediaFile(true);
            if (videoFile == null) {
                return;
            }
            // The path is stored before launch so the caller can find the video when the result
            // arrives.
            capturedMediaPath = videoFile.toString();
            Uri videoURI = null;
            if (Build.VERSION.SDK_INT == 23) {
                // API 23 gets a plain file URI instead of a FileProvider one
                videoURI = Uri.parse("file://" + videoFile);
            }
            else {
              // The authority is the package name plus .provider, which must match a FileProvider
              // declared by the app.
              videoURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", videoFile);
            }
            videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
            // Under MediaStore's EXTRA_VIDEO_QUALITY convention, 1 asks for high quality and 0 for
            // low.
            videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            PermissionHelper permissionHelper = new PermissionHelper();
            permissionHelper.grantCameraPermission(context, videoCaptureIntent, videoURI);
            // The read and write grant flags let the receiving camera app use the content URI.
            videoCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            videoCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The request code is the enum ordinal, so reordering RequestCode changes the value
            // the result handler sees.
            context.startActivityForResult(videoCaptureIntent, RequestCode.PICK_VIDEO.ordinal());
        }
    }

    // Starts image capture with the PICK_CAMERA request code
    public void captureImage(Activity context) {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imageCaptureIntent.resolveActivity(context.getPackageManager()) != null) {
            File imageFile = createMediaFile(false);
            if (imageFile == null) {
                return;
            }
            capturedMediaPath = imageFile.toString();
            // Unlike captureVideo there is no API 23 branch; images always use the FileProvider
            // URI.
            Uri imageURI = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imageFile);
            PermissionHelper permissionHelper = new PermissionHelper();
            permissionHelper.grantCameraPermission(context, imageCaptureIntent, imageURI);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
            context.startActivityForResult(imageCaptureIntent, RequestCode.PICK_CAMERA.ordinal());
        }
    }

    // Create an image/video file to save the file to
    private static File createMediaFile(boolean isVideo) {
        // Both images and videos go in a Disciple folder under the public Pictures directory.
        String path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();
        File mediaStorageDir = new File(path, "Disciple");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // A failed mkdirs logs and returns null, and both capture methods treat that as a
            // silent abort.
            Logger2.logWithTag("MyCameraApp", "failed to create directory");
            return null;
        }

        // The timestamp has one-second resolution and uses the default locale, so two captures in
        // the same second produce the same name, IMG_ or VID_ followed by the yyyyMMdd_HHmmss
        // text.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile;
        if (isVideo) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        }
        else {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        }

        // Only the File object is made here; the file itself is written by the capture app through
        // the URI.
        return mediaFile;
    }

    // Selection options for media source/type
    // Must match the order of R.array.medialocations
    private enum MediaSelectOption {
        SELECT_CAMERA,
        SELECT_VIDEO,
        SELECT_GALLERY_PHOTO,
        SELECT_GALLERY_VIDEO
    }

}
