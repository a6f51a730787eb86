/*
 * Sends a RegisterAnonymousUserRequest through DiscipleApi and returns the RegisterResponse as
 * received. Unlike the sign-in services, it stores no token itself.
 */
package uk.co.valroro.api.service;

import javax.inject.Inject;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterAnonymousUserRequest;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.application.DiscipleApplication;

/**
 * Registers an account without an email address.
 */
public class RegisterAnonymousUserService extends UncachedService<RegisterResponse, RegisterAnonymousUserRequest> {

    @Inject
    protected DiscipleApi discipleApi;

    /**
     * Self-injecting constructor: the application component fills discipleApi, so that component
     * must be ready before this class is instantiated.
     */
    public RegisterAnonymousUserService() {
        DiscipleApplication.getComponent().inject(this);
    }

    @Override
    protected RegisterResponse doWork(RegisterAnonymousUserRequest request) {
        return discipleApi.registerAnonymousUser(request);
    }
}
