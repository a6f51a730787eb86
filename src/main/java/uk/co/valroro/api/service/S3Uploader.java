package uk.co.valroro.api.service;

import com.amazonaws.event.ProgressListener;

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
}
