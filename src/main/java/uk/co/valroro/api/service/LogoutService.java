package uk.co.valroro.api.service;

import javax.inject.Inject;
import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;

/**
 * Ends the session on the server and stops push notifications to this installation (by its id).
 */
public class LogoutService extends UncachedService<Response, String> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    public LogoutService() {
    }

    @Override
    protected Response doWork(String installationId) {
        return discipleApi.logout(installationId);
    }
}
