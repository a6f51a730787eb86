package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ChangeDisplayEmailRequest;
import uk.co.valroro.api.response.ChangeEmailResponse;
import uk.co.valroro.helpers.UserHelper;

/**
 * Changes the signed-in user's email address. The answer says whether the new address must be
 * confirmed first; the dialog then reloads the account to show the address in use.
 */
public class ChangeDisplayEmailService extends BaseService<ChangeEmailResponse, ChangeDisplayEmailRequest> {

    protected DiscipleApi discipleApi;

    protected UserHelper userHelper;

    @Override
    protected ChangeEmailResponse doWork(ChangeDisplayEmailRequest request) {
        return discipleApi.changeDisplayEmail(request);
    }
}
