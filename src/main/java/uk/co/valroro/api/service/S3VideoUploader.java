/*
 * Uploads a video file to S3 as MP4 through the AWS transfer manager, streaming it from disk with
 * the session credentials and bucket policy in the given S3UploadParameters. upload records the
 * bucket, a key made from the policy prefix, a random UUID and the file name, and the file length.
 * It then starts the transfer and attaches the caller's progress listener without waiting for it
 * to finish. getContentLength, getName and addMediaTo read that recorded state, so upload must run
 * first.
 */
package uk.co.valroro.api.service;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManagerConfiguration;
import com.amazonaws.mobileconnectors.s3.transfermanager.Upload;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.UUID;
import java.util.logging.Level;

import uk.co.valroro.api.request.HasMedia;
import uk.co.valroro.model.s3.S3UploadParameters;

public class S3VideoUploader implements S3Uploader {
    private final File file;
    private String bucketName;
    private String key;
    private long contentLength;
    private String name;

    public S3VideoUploader(File file) {
        this.file = file;
    }

    @Override
    public void upload(ProgressListener progressListener, final S3UploadParameters s3UploadParameters) throws FileNotFoundException {

        // Sets the process-wide SDK request logger to its most detailed level, as the image
        // uploader does.
        java.util.logging.Logger.getLogger("com.amazonaws.request")
                .setLevel(Level.FINEST);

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
        name = UUID.randomUUID().toString();
        // For example, prefix media/7 and file clip.mp4 give media/7/uuid_clip.mp4, so repeated
        // uploads of one file never share a key.
        key = s3UploadParameters.getPolicy().getKeyPrefix() + "/" + name + "_" + file.getName();

        ObjectMetadata objectMetadata = new ObjectMetadata();
        // File.length returns 0 for a missing file, but the FileInputStream opened below then
        // throws FileNotFoundException, which upload passes to its caller.
        contentLength = file.length();
        objectMetadata.setContentLength(contentLength);
        objectMetadata.setContentType("video/mp4");



        TransferManagerConfiguration transferManagerConfiguration = new TransferManagerConfiguration();
        // 100 * 1024 * 1024 = 104,857,600 bytes: files below this size go up in a single request,
        // and larger ones are split into a multipart upload.
        transferManagerConfiguration.setMultipartUploadThreshold(100 * 1024 *1024);
        // Set after the manager is built but before upload is called, so the threshold applies to
        // this transfer.
        transferManager.setConfiguration(transferManagerConfiguration);
        Upload upload = transferManager.upload(bucketName, key, new FileInputStream(file), objectMetadata);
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
        // Adds the S3 address as a video, where the image uploader adds it as an image.
        hasMedia.addVideo(getName());
    }

}
