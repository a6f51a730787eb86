/*
 * Registers through the DiscipleApi, then hands the returned user to UserHelper before giving the
 * whole response back to the caller.
 */
package uk.co.valroro.api.service;

import android.app.Application;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.helpers.UserHelper;

/**
 * Registers an account with a Google ID token and saves the new user, as RegisterFacebookService
 * does for Facebook.
 */
public class GoogleRegisterService extends UncachedService<RegisterResponse, GoogleRegisterRequest> {

    @Inject
    protected Application context;

    @Inject
    protected UserHelper userHelper;

    @Inject
    protected DiscipleApi discipleApi;

    public GoogleRegisterService() {
        // The Application, UserHelper and DiscipleApi fields are all injected inside the
        // constructor through the application component.
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected RegisterResponse doWork(GoogleRegisterRequest request) {
        RegisterResponse response = discipleApi.registerGoogle(request);
        // Saving happens only after the call returns. If registerGoogle throws, nothing is saved
        // and no response comes back.
        userHelper.saveUser(response.getUser());
        return response;
    }
}
