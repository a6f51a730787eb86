/*
 * Builds an AccountService for Dagger by handing the Retrofit instance from the injected provider
 * to ApiModule.createAccountService; get() forwards to provide(), and create() wires a new
 * factory.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.account.AccountService;

public final class AccountServiceFactory implements Factory<AccountService> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public AccountServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public AccountService get() {
    return provide();
  }

  public AccountService provide() {
    // The Retrofit provider and the module method are both called again on every get(), so this
    // factory holds no built instance.
    AccountService provided = module.createAccountService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AccountService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new AccountServiceFactory(module, retrofitProvider);
  }
}
