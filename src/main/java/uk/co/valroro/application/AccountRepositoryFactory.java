/*
 * Builds an AccountRepository for Dagger by passing the AccountService from the injected provider
 * to ApiModule.createAccountRepository. get() simply forwards to provide(), and create() is the
 * static way to wire a factory from a module and a provider.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.service.account.AccountService;

public final class AccountRepositoryFactory implements Factory<AccountRepository> {
  private final ApiModule module;
  private final Provider<AccountService> accountServiceProvider;

  public AccountRepositoryFactory(ApiModule module, Provider<AccountService> accountServiceProvider) {
    assert module != null;
    this.module = module;
    assert accountServiceProvider != null;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override 
  public AccountRepository get() {
    return provide();
  }

  public AccountRepository provide() {
    AccountRepository provided = module.createAccountRepository(accountServiceProvider.get());
    // A null from the module becomes a NullPointerException here, so injection fails at once
    // instead of handing null to a consumer.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AccountRepository> create(ApiModule module, Provider<AccountService> accountServiceProvider) {
    return new AccountRepositoryFactory(module, accountServiceProvider);
  }
}
