/*
 * Runs an S3 upload and mirrors its progress events onto an indicator, which is reset to 0 and
 * shown first. Plain byte-count events add to a running total that is shown as a percentage.
 * Failed, completed and canceled events hide the indicator and report true only on completion.
 */
package uk.co.valroro.presenter

import java.io.FileNotFoundException
import uk.co.valroro.api.service.S3Uploader
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.s3.S3UploadParameters

@Throws(FileNotFoundException::class)
fun doS3Upload(
        s3UploadParameters: S3UploadParameters,
        s3Uploader: S3Uploader,
        progressIndicator: ProgressIndicator,
        complete: (Boolean) -> (Unit)) {

    Logger2.dump(s3Uploader.getContentLength())

    // Lives in this call and is captured by the listener, so each upload starts its count from
    // zero.
    var bytesTransferred: Long = 0

    progressIndicator.setIndicatorProgress(0)
    progressIndicator.setVisibility(true)

    s3Uploader.upload(object : com.amazonaws.event.ProgressListener {

        override fun progressChanged(progressEvent: com.amazonaws.event.ProgressEvent) {

            Logger2.debug(progressEvent.getEventCode().toString() + "" + progressEvent.getBytesTransferred())

            when (progressEvent.getEventCode()) {

                // plain byte-count update without a specific event
                0 -> {
                    bytesTransferred += progressEvent.getBytesTransferred()

                    // Float division example: a content length of 2000 with events of 500 and 700
                    // bytes gives a total of 1200, then 0.6, and the indicator shows 60.
                    val amazonUploadProgress = (bytesTransferred.toFloat() / s3Uploader.getContentLength())

                    progressIndicator.setIndicatorProgress((amazonUploadProgress * 100).toInt())

                }
                com.amazonaws.event.ProgressEvent.FAILED_EVENT_CODE -> {

                    progressIndicator.setVisibility(false)

                    complete(false)

                }
                com.amazonaws.event.ProgressEvent.COMPLETED_EVENT_CODE -> {

                    progressIndicator.setVisibility(false)

                    complete(true)
                }
                // Reported the same way as a failure, so the callback's Boolean cannot tell a
                // cancel from a failure.
                com.amazonaws.event.ProgressEvent.CANCELED_EVENT_CODE -> {

                    Logger2.warn("Canceled")

                    progressIndicator.setVisibility(false)
                    complete(false)
                }

                else -> {
                      /*no-op*/
                }
            }
        }

    }, s3UploadParameters)
}
