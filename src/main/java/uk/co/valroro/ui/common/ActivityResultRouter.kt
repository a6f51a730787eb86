package uk.co.valroro.ui.common

import android.app.Activity
import android.content.Intent
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.presenter.AttachMediaPresenter

class ActivityResultRouter {

    /**
     * With no presenter, every branch below does nothing.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
        onActivityResult(requestCode, resultCode, data, activity, null)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, attachMediaPresenter: AttachMediaPresenter?) {
        // Unknown request codes are dropped. Media picks and camera or video captures are routed only when resultCode is RESULT_OK.
        val requestCodeEnum = RequestCode.fromValue(requestCode) ?: return
        when(requestCodeEnum) {

            RequestCode.PICK_MEDIA -> {
                if (resultCode != Activity.RESULT_OK) return
                attachMediaPresenter?.let {
                    // With no result intent, an empty string still goes to attachImage.
                    val selectedMediaUri = data?.dataString ?: ""
                    attachMediaPresenter.attachImage(selectedMediaUri)
                }
            }

            RequestCode.PICK_CAMERA -> {
                if (resultCode != Activity.RESULT_OK) return
                attachMediaPresenter?.attachCamera()
            }

            RequestCode.PICK_VIDEO -> {
                if (resultCode != Activity.RESULT_OK) return
                attachMediaPresenter?.attachVideoCamera()
            }

            RequestCode.PICK_MEDIA_VIDEO -> {
                if (resultCode != Activity.RESULT_OK) return
                attachMediaPresenter?.let {
                    val selectedMediaUri = data?.dataString ?: ""
                    attachMediaPresenter?.attachVideo(selectedMediaUri)
                }
            }

            RequestCode.PICK_GIPHY -> {
                // The key must match the one used when the result intent was filled. If the extra
                // is missing, nothing is attached.
                val gifSet: GifSet? = data?.getParcelableExtra("GIPHY_PARCELABLE")
                gifSet?.let { attachMediaPresenter?.attachGif(it) }
            }

            else -> {
            }
        }
    }
}
