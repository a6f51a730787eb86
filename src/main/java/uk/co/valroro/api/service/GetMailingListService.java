/*
 * Asks the DiscipleApi for the mailing list settings and returns the raw Retrofit Response without
 * parsing it.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.application.DiscipleApplication;

/**
 * The signed-in user's mailing list settings (the raw answer).
 */
public class GetMailingListService extends UncachedService<Response, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    public GetMailingListService() {
        // The component must be ready before construction, since the fields are set inside this
        // constructor.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected Response doWork(Void ignored) {
        return discipleApi.getMailingList();
    }
}
