/*
 * Fetches S3 upload parameters from the backend API in an uncached service that takes no input.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.s3.S3UploadParameters;

public class RetrieveUploadParametersService extends UncachedService<S3UploadParameters, Void> {

    /**
     * Assigned from outside, not by the constructor, and must be set before doWork runs.
     */
    protected DiscipleApi discipleApi;

    protected RetrieveUploadParametersService() {
    }

    @Override
    protected S3UploadParameters doWork(Void aVoid) {
        Logger2.trace();
        return discipleApi.retrieveUploadParameters("");
    }
}
