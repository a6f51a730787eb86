/*
 * Requests Android runtime permissions and acts on the system's answer. handlePermission sends the
 * request with the RequestCode ordinal as the code. It also stores a listener and a silent flag in
 * fields, and each request overwrites them. handleMediaPermissionsReturnValue takes the returned
 * code and grant results, starts the camera, picker or webview step that matches that code, and
 * then tells the stored listener whether everything was granted. grantCameraPermission lets other
 * apps read and write a URI.
 */
package uk.co.valroro.helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.app.FragmentActivity
import android.widget.Toast
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import uk.co.valroro.activity.webview.WebViewActivity
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.dialog.MediaPickerFragment
import uk.co.valroro.logging.Logger2
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.windowcleanerap.R

class PermissionHelper {

  /**
   * Replaced by every handlePermission call, so only the most recent request's listener is
   * notified; the shorter overloads store null here.
   */
  var listener: PermissionListener? = null
  /**
   * When true, a denial skips the missing-permission toast but still calls onDenied.
   */
  var silent: Boolean = false

  fun handlePermission(activity: Activity, permissionList: List<String>, reqCode: RequestCode) {
    handlePermission(activity, permissionList, reqCode, null, false)
  }

  fun handlePermission(activity: Activity, permissionList: List<String>, reqCode: RequestCode, listener: PermissionListener?) {
    handlePermission(activity, permissionList, reqCode, listener, false)
  }

  fun handlePermission(activity: Activity, permissionList: List<String>, reqCode: RequestCode, listener: PermissionListener?, silent: Boolean) {
    // The enum ordinal is the request code, so RequestCode.fromInt must map that same number back
    // when the result arrives.
    ActivityCompat.requestPermissions(activity, permissionList.toTypedArray(), reqCode.ordinal)
    this.listener = listener
    this.silent = silent
  }


  /**
   * Grants read and write access to uri for each activity that resolves intent under
   * MATCH_DEFAULT_ONLY. For example, a camera app can then write a capture there. If nothing
   * resolves, nothing is granted.
   */
  fun grantCameraPermission(context: Context, intent: Intent, uri: Uri) {
    val resInfoList = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)

    for (resolveInfo in resInfoList) {
      val packageName = resolveInfo.activityInfo.packageName
      context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
  }

  fun handleMediaPermissionsReturnValue(mediaPickerDialog: MediaPickerFragment?, activity: FragmentActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    // Starts true only if results exist, then any non-granted entry clears it. For example,
    // [GRANTED, DENIED] gives false at the second entry and the loop stops.
    var validPermissions = grantResults.isNotEmpty()
    // An empty grantResults means the request was interrupted, so it counts as denied.
    for (i in grantResults) {
      if (i != PackageManager.PERMISSION_GRANTED) {
        validPermissions = false
        break
      }
    }

    if (validPermissions) {
      // An unrecognised code gives null, so no action is started, but the listener is still
      // notified below.
      RequestCode.fromInt(requestCode)?.let { it ->
        when (it) {
          RequestCode.MEDIAPICKERFRAGMENT_PHOTO_CAMERA -> {
            // Does nothing when no picker dialog is passed in.
            mediaPickerDialog?.captureImage(activity)
          }
          RequestCode.MEDIAPICKERFRAGMENT_VIDEO_CAMERA -> {
            mediaPickerDialog?.captureVideo(activity)
          }
          RequestCode.MEDIAPICKERFRAGMENT_PHOTO_GALLERY -> {
            val photoPickerIntent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            Logger2.log("startActivityForResult")
            // The picked image comes back through onActivityResult under the PICK_MEDIA ordinal.
            activity.startActivityForResult(photoPickerIntent, RequestCode.PICK_MEDIA.ordinal)
          }
          RequestCode.MEDIAPICKERFRAGMENT_VIDEO_GALLERY -> {
            var intent = Intent()
            intent.type = "video/*"
            intent.action = Intent.ACTION_GET_CONTENT
            activity.startActivityForResult(Intent.createChooser(intent, "Select Video"), RequestCode.PICK_MEDIA_VIDEO.ordinal)
          }
          RequestCode.CHANGE_AVATAR -> {
            val intent = Intent()
            intent.type = "*/*"
            val mimetypes = arrayOf("image/x-ms-bmp", "image/gif", "image/jpeg", "image/png", "image/webp", "image/bmp")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
            intent.action = Intent.ACTION_GET_CONTENT
            activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), RequestCode.CHANGE_AVATAR.ordinal)
          }
          // Only acts when the activity is a WebViewActivity; otherwise the safe cast yields null.
          RequestCode.WEBVIEW_FILE_LOAD -> {
            (activity as? WebViewActivity)?.onPermissionResultCallback()
          }
          else -> {} //unsupported permission code
      }
      }
    }
    // notify the listener on the UI thread
    doAsync {
      // The listener is called asynchronously after this method returns, so it reads the listener
      // and silent fields as they are then. A handlePermission call made in between would change
      // who is notified.
      uiThread {
        if (validPermissions) {
          listener?.onGranted()
        } else {
          listener?.onDenied()
          if (!silent)
            // Uses the application context, so the toast does not depend on the activity passed
            // in.
            Toast.makeText(DiscipleApplication.getInstance().applicationContext, R.string.missing_permission, Toast.LENGTH_SHORT).show()
        }
      }

    }
  }

}
