package uk.co.valroro.api.service;

import javax.inject.Inject;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.User;

/**
 * Marks the signed-in user's onboarding as done, then saves the returned user with its accessible
 * groups, as UpdateUserAccountService does.
 */
public class CompleteOnboardingService extends UncachedService<User, Void> {

    @Inject
    protected DiscipleApi discipleApi;

    @Inject
    protected UserHelper userHelper;

    @Inject
    public CompleteOnboardingService() {
    }

    @Override
    protected User doWork(Void ignored) {
        User user = discipleApi.completeOnboarding("").getUser();
        user.setAccessibleGroups(discipleApi.getAccountGroups().getGroups());
        user.setOnboardingCompleted(true);
        userHelper.saveUser(user);
        return user;
    }
}
