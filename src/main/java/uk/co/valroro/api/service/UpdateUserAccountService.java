/*
 * Sends an account update to the API, then saves the returned user locally with its accessible
 * groups refreshed and onboarding marked complete.
 */
package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.Groups;

public class UpdateUserAccountService extends UncachedService<UserAccountResponse, UpdateUserAccountRequest> {

    protected DiscipleApi discipleApi;

    protected UserHelper userHelper;

    protected UpdateUserAccountService() {
    }

    @Override
    protected UserAccountResponse doWork(UpdateUserAccountRequest updateUserAccountRequest) {
        Logger2.trace();

        UserAccountResponse userAccountResponse = discipleApi.updateUserAccount(updateUserAccountRequest);

        // Groups come from a second API call made after the update, so the saved user carries the
        // groups as they stand at that point.
        Groups groups = discipleApi.getAccountGroups();

        userAccountResponse.getUser().setAccessibleGroups(groups.getGroups());
        // Every successful update marks onboarding as completed, whatever the request contained.
        userAccountResponse.getUser().setOnboardingCompleted(true);

        // The saved user is the same object that the returned response holds, with both changes
        // applied.
        userHelper.saveUser(userAccountResponse.getUser());

        return userAccountResponse;
    }


}
