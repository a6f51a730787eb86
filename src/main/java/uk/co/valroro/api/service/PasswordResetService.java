/*
 * Starts a password reset. doWork logs the call, forwards the request to discipleApi and returns
 * null, since the Void result carries nothing.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.PasswordResetRequest;
import uk.co.valroro.logging.Logger2;

public class PasswordResetService extends BaseService<Void, PasswordResetRequest> {

    protected DiscipleApi discipleApi;

    @Override protected Void doWork(PasswordResetRequest request) {

        Logger2.logCall();

        discipleApi.requestPasswordReset(request);

        return null;
    }
}
