package uk.co.valroro.api.service;

import com.amazonaws.event.ProgressListener;
import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.S3ClientOptions;

import java.io.FileNotFoundException;

import uk.co.valroro.api.request.HasMedia;
import uk.co.valroro.model.s3.S3UploadParameters;

/**
 * upload() must run first, because getContentLength() and addMediaTo() use values it sets.
 */
public interface S3Uploader {
    void upload(ProgressListener progressListener, S3UploadParameters s3UploadParameters) throws FileNotFoundException;

    long getContentLength();

    void addMediaTo(HasMedia hasMedia);

    /**
     * Where the uploaders send their files: the s3_endpoint setting (a string resource), which the
     * application hands over when it starts. Addresses are path style (endpoint/bucket/key). With
     * no endpoint set, the SDK's own S3 address is used.
     */
    final class Settings {

        private static volatile String endpoint;

        private Settings() {
        }

        public static void setEndpoint(String value) {
            endpoint = value;
        }

        public static String getEndpoint() {
            return endpoint;
        }

        /** Points the transfer manager's S3 client at the endpoint, path style. */
        public static void apply(TransferManager transferManager) {
            AmazonS3 s3 = transferManager.getAmazonS3Client();
            String current = endpoint;
            if (current != null && !current.isEmpty()) {
                s3.setEndpoint(current);
            }
            s3.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));
        }
    }
}
