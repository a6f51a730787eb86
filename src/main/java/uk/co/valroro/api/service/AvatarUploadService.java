/*
 * Uploads a bitmap as the user's avatar: a server call for S3 parameters, an S3 transfer, then a
 * server call that sets the avatar. upload publishes UPLOADING at once, then fetches the
 * parameters and starts an S3ImageUploader on an RxJava io worker. The uploader's progress events
 * come back through onProgress. Only a completed event leads to updateAvatar and UPLOADED. A
 * failed or cancelled transfer, or a RuntimeException from the setup steps or from updateAvatar,
 * is published as FAILED.
 */
package uk.co.valroro.api.service;

import android.graphics.Bitmap;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;

import javax.inject.Inject;

import rx.schedulers.Schedulers;
import rx.functions.Action0;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.s3.S3UploadParameters;
import uk.co.valroro.upload.UploadService;

/**
 * Uploads a new profile picture: the image goes to S3 with the upload parameters the server
 * gives, then its url is set as the account's avatar. Each step is published as a status.
 */
public class AvatarUploadService extends UploadService<AvatarUploadService.AvatarUploadStatus> {

    /**
     * UPLOADING is published first; UPLOADED or FAILED follow when the work ends.
     */
    public enum AvatarUploadStatus {
        UPLOADING,
        UPLOADED,
        FAILED
    }

    @Inject
    protected DiscipleApi discipleApi;

    public AvatarUploadService() {
        // Injection runs in the constructor, so discipleApi is set before upload can be called.
        DiscipleApplication.getComponent().inject(this);
    }

    /**
     * Runs on a background thread; the statuses arrive on asObservable.
     */
    public void upload(final Bitmap avatar) {
        // Published on the caller's thread before anything is scheduled, so listeners see
        // UPLOADING even if the worker fails at once.
        publishStatus(AvatarUploadStatus.UPLOADING);
        // The server and S3 calls block, so they run on an io worker instead of the calling
        // thread.
        Schedulers.io().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                try {
                    S3UploadParameters parameters = discipleApi.retrieveUploadParameters("");
                    final S3ImageUploader uploader = new S3ImageUploader(avatar, "avatar.jpg");
                    uploader.upload(new ProgressListener() {
                        @Override
                        public void progressChanged(ProgressEvent event) {
                            // The anonymous listener can read uploader only because it is final;
                            // each event is passed on with it so onProgress can use its name.
                            onProgress(event.getEventCode(), uploader);
                        }
                    }, parameters);
                } catch (RuntimeException e) {
                    // Only RuntimeExceptions from these setup steps are caught; each is logged and
                    // turned into a FAILED status.
                    Logger2.logException(e);
                    publishStatus(AvatarUploadStatus.FAILED);
                }
            }
        });
    }

    /**
     * May be called many times during one upload; only the completed, failed and cancelled codes
     * lead to a status, and any other code is ignored.
     */
    void onProgress(int eventCode, S3ImageUploader uploader) {
        if (eventCode == ProgressEvent.COMPLETED_EVENT_CODE) {
            try {
                // The avatar is set using the uploader's name, so this call runs only after the
                // transfer has completed.
                discipleApi.updateAvatar(uploader.getName(), "");
                publishStatus(AvatarUploadStatus.UPLOADED);
            } catch (RuntimeException e) {
                Logger2.logException(e);
                publishStatus(AvatarUploadStatus.FAILED);
            }
        } else if (eventCode == ProgressEvent.FAILED_EVENT_CODE || eventCode == ProgressEvent.CANCELED_EVENT_CODE) {
            // A failed or cancelled transfer never reaches updateAvatar.
            publishStatus(AvatarUploadStatus.FAILED);
        }
    }
}
