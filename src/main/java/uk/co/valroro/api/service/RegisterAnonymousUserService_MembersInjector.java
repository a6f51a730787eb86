/*
 * Dagger member injection for RegisterAnonymousUserService: injectMembers rejects null, hands the
 * instance to the supertype injector for the fields declared on UncachedService, then sets
 * discipleApi from its provider. Nothing is cached here, so each call asks the provider again.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterAnonymousUserRequest;
import uk.co.valroro.api.response.RegisterResponse;

/**
 * Fills the injected fields of RegisterAnonymousUserService: the UncachedService fields first, then its own.
 */
public final class RegisterAnonymousUserService_MembersInjector implements MembersInjector<RegisterAnonymousUserService> {
  /**
   * Sets the fields inherited from UncachedService; it runs before discipleApi is set.
   */
  private final MembersInjector<UncachedService<RegisterResponse, RegisterAnonymousUserRequest>> supertypeInjector;
  /**
   * Source of discipleApi; get() is called once per injectMembers call.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public RegisterAnonymousUserService_MembersInjector(
      MembersInjector<UncachedService<RegisterResponse, RegisterAnonymousUserRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(RegisterAnonymousUserService instance) {
    if (instance == null) {
      // Fails fast on null rather than passing it on to the supertype injector.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<RegisterAnonymousUserService> create(
      MembersInjector<UncachedService<RegisterResponse, RegisterAnonymousUserRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new RegisterAnonymousUserService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
