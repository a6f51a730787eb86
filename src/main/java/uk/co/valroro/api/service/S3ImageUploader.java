/*
 * Uploads a bitmap to S3 as a JPEG through the AWS transfer manager, using the session credentials
 * and bucket policy in the S3UploadParameters passed to upload. upload compresses the image in
 * memory, builds a random object key under the policy's key prefix, starts the transfer and
 * attaches the caller's progress listener; it returns without waiting. It records the bucket, key
 * and size, which getContentLength, getName and addMediaTo read later. Those methods give
 * meaningful values only after upload has run.
 */
package uk.co.valroro.api.service;

import android.graphics.Bitmap;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.UUID;
import java.util.logging.Level;

import uk.co.valroro.api.request.HasMedia;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.s3.S3UploadParameters;

public class S3ImageUploader implements S3Uploader {
    private final Bitmap bitmap;
    private String bucketName;
    private String key;
    private long contentLength;
    private String name;
    private String fileName;

    public S3ImageUploader(Bitmap bitmap, String fileName) {
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public void upload(ProgressListener progressListener, final S3UploadParameters s3UploadParameters) {

        Logger2.logImage(bitmap, fileName);


        // Raises the SDK request logger to its most detailed level; this changes a process-wide
        // java.util.logging logger, not one owned by this uploader.
        java.util.logging.Logger.getLogger("com.amazonaws.request")
                .setLevel(Level.FINEST);

        ByteArrayOutputStream bitmapOutputStream = new ByteArrayOutputStream();
        // Quality 85 on the 0 to 100 scale; the whole compressed image is held in memory, which
        // lets contentLength below be read from the buffer size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, bitmapOutputStream);

        // The credentials are looked up on the parameters object on each call rather than copied,
        // so they follow whatever that object returns.
        TransferManager transferManager = new TransferManager(new AWSSessionCredentials() {
            @Override
            public String getSessionToken() {
                return s3UploadParameters.getCredentials().getSessionToken();
            }

            @Override
            public String getAWSAccessKeyId() {
                return s3UploadParameters.getCredentials().getAccessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return s3UploadParameters.getCredentials().getSecretAccessKey();
            }
        });
        // The S3 address is a setting (S3Uploader.Settings): the backend stand-in serves the upload target.
        Settings.apply(transferManager);
        bucketName = s3UploadParameters.getPolicy().getBucket();
        // A fresh random UUID for each upload keeps uploads with the same file name from sharing a
        // key; for example, prefix users/1 and file a.jpg give users/1/uuid_a.jpg.
        name = UUID.randomUUID().toString();
        key = s3UploadParameters.getPolicy().getKeyPrefix() + "/" + name + "_" + fileName;

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // The size is set explicitly from the in-memory buffer, so the SDK knows the length before
        // it reads the stream.
        contentLength = bitmapOutputStream.size();
        objectMetadata.setContentType("image/jpeg");
        objectMetadata.setContentLength(contentLength);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bitmapOutputStream.toByteArray());
        // The transfer runs asynchronously; the Upload handle is used only to attach the listener
        // and is not kept.
        Upload upload = transferManager.upload(bucketName, key, byteArrayInputStream, objectMetadata);
        upload.addProgressListener(progressListener);
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }

    public String getName() {
        return "https://" + bucketName + ".s3.amazonaws.com/" + key;
    }

    @Override
    public void addMediaTo(HasMedia hasMedia) {
        hasMedia.addImage(getName());
    }

}
