package uk.co.valroro.domain.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import uk.co.valroro.helpers.PermissionHelper
import uk.co.valroro.logging.Logger2
import uk.co.valroro.ui.common.RequestCode
import java.io.IOException

/**
 * Lets the user pick a new avatar: showImageSource asks for storage access under CHANGE_AVATAR,
 * and the base activity's permission handling then opens the picture chooser. The picked picture
 * comes back through onActivityResult and is uploaded.
 */
class ImageUploadHelper(private val activity: Activity) {

    private val avatarUploader by lazy { AvatarUploader() }

    fun showImageSource() {
        PermissionHelper().handlePermission(activity, listOf(Manifest.permission.READ_EXTERNAL_STORAGE), RequestCode.CHANGE_AVATAR)
    }

    /**
     * Results other than a picked picture for CHANGE_AVATAR are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != RequestCode.CHANGE_AVATAR.ordinal || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        try {
            avatarUploader.upload(MediaStore.Images.Media.getBitmap(activity.contentResolver, uri))
        } catch (e: IOException) {
            Logger2.logException(e)
        }
    }
}
