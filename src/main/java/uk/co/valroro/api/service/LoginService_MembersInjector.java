/*
 * Supplies LoginService with the DiscipleApi it signs in through and the Application it saves the
 * session token with. The UncachedService<LoginResponse, LoginParams> base injector runs before
 * either is assigned.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Application;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LoginParams;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Fills the injected fields of LoginService: the UncachedService fields first, then its own.
 */
public final class LoginService_MembersInjector implements MembersInjector<LoginService> {
  private final MembersInjector<UncachedService<LoginResponse, LoginParams>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Fills the field that LoginService passes to the token's save call, so it must be set before
   * doWork runs.
   */
  private final Provider<Application> contextProvider;

  public LoginService_MembersInjector(
      MembersInjector<UncachedService<LoginResponse, LoginParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(LoginService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both LoginService fields are assigned only after the base injector returns; if the base
    // throws, they stay null.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<LoginService> create(
      MembersInjector<UncachedService<LoginResponse, LoginParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    // The argument order matches the constructor: the API provider comes before the Application
    // provider.
    return new LoginService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider);
  }
}
