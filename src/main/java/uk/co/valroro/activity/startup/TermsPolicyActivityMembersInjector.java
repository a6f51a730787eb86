/*
 * Fills TermsPolicyActivity's three injectable fields after running the BaseActivity injector,
 * taking one value from each provider per injectMembers call. create is a plain static alternative
 * to the constructor.
 */
package uk.co.valroro.activity.startup;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.UserAccountService;
import uk.co.valroro.network.ConnectivityChecker;

public final class TermsPolicyActivityMembersInjector implements MembersInjector<TermsPolicyActivity> {
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<LegalDocumentsService> legalDocumentsServiceProvider;
  private final Provider<UserAccountService> userAccountServiceProvider;
  private final Provider<ConnectivityChecker> networkProvider;

  public TermsPolicyActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<LegalDocumentsService> legalDocumentsServiceProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<ConnectivityChecker> networkProvider) {
    // The asserts only run with assertions enabled; without them a null provider is stored and
    // fails at its get() in injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert legalDocumentsServiceProvider != null;
    this.legalDocumentsServiceProvider = legalDocumentsServiceProvider;
    assert userAccountServiceProvider != null;
    this.userAccountServiceProvider = userAccountServiceProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
  }

  @Override
  public void injectMembers(TermsPolicyActivity instance) {
    // A null instance throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // Assigned in this order; if a provider throws, the fields after it stay unassigned.
    instance.legalDocumentsService = legalDocumentsServiceProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
    instance.network = networkProvider.get();
  }

  public static MembersInjector<TermsPolicyActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<LegalDocumentsService> legalDocumentsServiceProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<ConnectivityChecker> networkProvider) {
    return new TermsPolicyActivityMembersInjector(membersInjector, legalDocumentsServiceProvider, userAccountServiceProvider, networkProvider);
  }
}
