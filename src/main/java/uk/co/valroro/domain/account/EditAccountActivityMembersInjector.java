/*
 * Fills an EditAccountActivity in two steps: the BaseActivity injector runs on the instance first,
 * then the accountRepository field is set from its provider. create is the factory entry point,
 * and injectMembers simply forwards to injectEditAccountActivity.
 */
package uk.co.valroro.domain.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;

public final class EditAccountActivityMembersInjector implements MembersInjector<EditAccountActivity> {


    private final MembersInjector<BaseActivity> baseMembersInjector;

    private final Provider<AccountRepository> accountRepositoryProvider;

    @Override
    public void injectMembers(EditAccountActivity accountActivity) {
        injectEditAccountActivity(accountActivity);
    }

    public EditAccountActivityMembersInjector(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<AccountRepository> accountRepositoryProvider) {
        // The asserts take effect only with assertions enabled; without them a null provider is
        // kept and fails on its first use.
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert accountRepositoryProvider != null;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    public void injectEditAccountActivity(EditAccountActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base fields are set first. An exception here leaves accountRepository unassigned.
            baseMembersInjector.injectMembers(instance);
            instance.accountRepository = accountRepositoryProvider.get();
        }
    }

    public static MembersInjector<EditAccountActivity> create(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<AccountRepository> accountRepositoryProvider) {
        return new EditAccountActivityMembersInjector(
                baseMembersInjector, accountRepositoryProvider);
    }
}
