/*
 * Fills the dependency fields of an AccountActivity through Dagger's MembersInjector contract. The
 * static create factory stores a BaseWallActivity injector plus three providers. Each
 * injectMembers call forwards to injectAccountActivity. That method runs the base injector on the
 * same instance, then assigns the account repository, the posts repository and the uncached
 * configuration service from their providers.
 */
package uk.co.valroro.domain.account;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.domain.posts.BaseWallActivity;

public final class AccountActivityMembersInjector implements MembersInjector<AccountActivity> {


  /**
   * Fills the BaseWallActivity part of the instance, and always runs before the three assignments
   * in injectAccountActivity.
   */
  private final MembersInjector<BaseWallActivity> baseMembersInjector;

  private final Provider<AccountRepository> accountRepositoryProvider;
  private final Provider<PostsRepository> repositoryProvider;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  @Override
  public void injectMembers(AccountActivity accountActivity) {
    injectAccountActivity(accountActivity);
  }

  public AccountActivityMembersInjector(
          MembersInjector<BaseWallActivity> baseMembersInjector,
          Provider<AccountRepository> accountRepositoryProvider,
          Provider<PostsRepository> repositoryProvider,
          Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    // These asserts check only when the JVM runs with assertions enabled. Otherwise a null
    // argument is stored as is and fails with a NullPointerException at the first injection.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  public void injectAccountActivity(AccountActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // The base injector runs first, so if it throws, none of the three fields below is assigned.
      // Each get() is called once per injection; whether it yields a fresh or a shared object
      // depends on how the provider is bound.
      baseMembersInjector.injectMembers(instance);
      instance.accountRepository = accountRepositoryProvider.get();
      instance.postsRepository = repositoryProvider.get();
      instance.configurationServiceUncached = configurationServiceProvider.get();
    }
  }

  public static MembersInjector<AccountActivity> create(
          MembersInjector<BaseWallActivity> baseMembersInjector,
          Provider<AccountRepository> accountRepositoryProvider,
          Provider<PostsRepository> repositoryProvider,
          Provider<ConfigurationServiceUncached> configurationServiceProvider) {
    return new AccountActivityMembersInjector(
            baseMembersInjector, accountRepositoryProvider, repositoryProvider, configurationServiceProvider);
  }
}
