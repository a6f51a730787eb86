/*
 * Posts a LegalDocumentUpdateRequest through DiscipleApi and returns the raw HTTP Response.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;
import uk.co.valroro.application.DiscipleApplication;

/**
 * Records which versions of the legal documents the user agreed to.
 */
public class LegalDocumentsService extends UncachedService<Response, LegalDocumentUpdateRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    public LegalDocumentsService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected Response doWork(LegalDocumentUpdateRequest request) {
        return discipleApi.updateLegalDocuments(request);
    }
}
