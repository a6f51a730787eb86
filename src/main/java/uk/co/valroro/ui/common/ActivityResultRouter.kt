/*
 * Routes activity results by request code to an optional AttachMediaPresenter. Picked media, video
 * or GIF data is passed on, camera results just trigger an attach call, and nothing happens
 * without a presenter.
 */
package uk.co.valroro.ui.common

import android.app.Activity
import android.content.Intent
import uk.co.valroro.giphy.GifSet
import uk.co.valroro.presenter.AttachMediaPresenter

class ActivityResultRouter {

    /**
     * With no presenter, every branch ends up doing nothing, since each call goes through the null
     * presenter.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
        onActivityResult(requestCode, resultCode, data, activity, null)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity, attachMediaPresenter: AttachMediaPresenter?) {
        // Unknown request codes, and results other than RESULT_OK, are dropped.
        val requestCodeEnum = RequestCode.fromValue(requestCode) ?: return
        if (resultCode != Activity.RESULT_OK) return
        when(requestCodeEnum) {

            RequestCode.PICK_MEDIA -> {
                attachMediaPresenter?.let {
                    // A missing intent or data string is passed on as an empty string rather than
                    // skipped.
                    val selectedMediaUri = data?.dataString ?: ""
                    attachMediaPresenter.attachImage(selectedMediaUri)
                }
            }

            RequestCode.PICK_CAMERA -> {
                attachMediaPresenter?.attachCamera()
            }

            RequestCode.PICK_VIDEO -> {
                attachMediaPresenter?.attachVideoCamera()
            }

            RequestCode.PICK_MEDIA_VIDEO -> {
                attachMediaPresenter?.let {
                    val selectedMediaUri = data?.dataString ?: ""
                    attachMediaPresenter?.attachVideo(selectedMediaUri)
                }
            }

            RequestCode.PICK_GIPHY -> {
                // The GIF arrives as a parcelable extra; if it is absent, nothing is attached.
                val gifSet: GifSet? = data?.getParcelableExtra("GIPHY_PARCELABLE")
                gifSet?.let { attachMediaPresenter?.attachGif(it) }
            }

            else -> {
            }
        }
    }
}
