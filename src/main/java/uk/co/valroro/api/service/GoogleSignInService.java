package uk.co.valroro.api.service;

import android.app.Application;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.response.LoginResponse;
import uk.co.valroro.application.DiscipleApplication;

/**
 * Signs in with a Google ID token and stores the session token. An account that is not
 * registered yet arrives on errorObservable; GoogleRegisterService registers it.
 */
public class GoogleSignInService extends UncachedService<LoginResponse, GoogleRegisterRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    protected Application context;

    public GoogleSignInService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected LoginResponse doWork(GoogleRegisterRequest request) {
        LoginResponse response = discipleApi.loginGoogle(request);
        response.getAuthenticationToken().save(context);
        return response;
    }
}
