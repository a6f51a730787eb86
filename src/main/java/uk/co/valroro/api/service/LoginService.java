package uk.co.valroro.api.service;

import android.app.Application;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Signs in with email and password and stores the session token, which signs every later
 * request. A wrong password arrives on errorObservable (403).
 */
public class LoginService extends UncachedService<LoginResponse, LoginParams> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    protected Application context;

    @Inject
    public LoginService() {
    }

    @Override
    protected LoginResponse doWork(LoginParams params) {
        LoginResponse response = discipleApi.login(params);
        response.getAuthenticationToken().save(context);
        return response;
    }
}
