/*
 * Fills three fields on a LoginFacebookService, each from its own provider: the Application, a
 * UserAccountService and the DiscipleApi. The constructor and create take the providers in that
 * order and store them. injectMembers checks for null, runs the base injector for
 * UncachedService<LoginResponse, LoginFacebookRequest>, then assigns the fields one after another.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Application;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginFacebookRequest;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Fills the injected fields of LoginFacebookService: the UncachedService fields first, then its own.
 */
public final class LoginFacebookService_MembersInjector implements MembersInjector<LoginFacebookService> {
  private final MembersInjector<UncachedService<LoginResponse, LoginFacebookRequest>> supertypeInjector;
  /**
   * Bound as Application but assigned to a field named context.
   */
  private final Provider<Application> contextProvider;
  /**
   * UserAccountService comes from a provider like the others, so it too is obtained only when an
   * instance is injected.
   */
  private final Provider<UserAccountService> userAccountServiceProvider;
  private final Provider<DiscipleApi> discipleApiProvider;

  public LoginFacebookService_MembersInjector(
      MembersInjector<UncachedService<LoginResponse, LoginFacebookRequest>> supertypeInjector,
      Provider<Application> contextProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.contextProvider = contextProvider;
    this.userAccountServiceProvider = userAccountServiceProvider;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LoginFacebookService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The three assignments are independent; if any provider throws, the fields after it stay
    // unset.
    instance.context = contextProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LoginFacebookService> create(
      MembersInjector<UncachedService<LoginResponse, LoginFacebookRequest>> supertypeInjector,
      Provider<Application> contextProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<DiscipleApi> discipleApiProvider) {
    return new LoginFacebookService_MembersInjector(supertypeInjector, contextProvider, userAccountServiceProvider, discipleApiProvider);
  }
}
