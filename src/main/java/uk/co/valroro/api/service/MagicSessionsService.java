package uk.co.valroro.api.service;

import android.app.Application;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Signs in with the code of an emailed sign-in link and stores the session token.
 */
public class MagicSessionsService extends UncachedService<LoginResponse, String> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    protected Application context;

    @Inject
    public MagicSessionsService() {
    }

    @Override
    protected LoginResponse doWork(String code) {
        LoginResponse response = discipleApi.loginWithMagicCode(code, "");
        response.getAuthenticationToken().save(context);
        return response;
    }
}
