/*
 * Registers a new user through Facebook. doWork logs the call, sends the request to discipleApi,
 * hands the returned user to userHelper to be saved, and then returns the full server response.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterFacebookRequest;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.logging.Logger2;

public class RegisterFacebookService extends UncachedService<RegisterResponse, RegisterFacebookRequest> {

    protected Application context;
    protected UserHelper userHelper;
    protected DiscipleApi discipleApi;

    @Override
    protected RegisterResponse doWork(RegisterFacebookRequest request) {
        Logger2.logCall();

        RegisterResponse response = discipleApi.registerFacebook(request);
        userHelper.saveUser(response.getUser());
        return response;
    }
}
