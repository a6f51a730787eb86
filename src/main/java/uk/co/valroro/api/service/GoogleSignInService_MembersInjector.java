/*
 * Sets the state of an already constructed GoogleSignInService in a fixed order: the inherited
 * UncachedService<LoginResponse, GoogleRegisterRequest> fields first, then the DiscipleApi, then
 * the Application used as context. This class never creates the service itself.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Application;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Fills the injected fields of GoogleSignInService: the UncachedService fields first, then its own.
 */
public final class GoogleSignInService_MembersInjector implements MembersInjector<GoogleSignInService> {
  private final MembersInjector<UncachedService<LoginResponse, GoogleRegisterRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Supplies the Application that the service's doWork passes to the authentication token's save
   * call.
   */
  private final Provider<Application> contextProvider;

  public GoogleSignInService_MembersInjector(
      MembersInjector<UncachedService<LoginResponse, GoogleRegisterRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(GoogleSignInService instance) {
    // Fails fast on null, before the supertype injector or either provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass injector runs before either of the service's own fields is assigned.
    supertypeInjector.injectMembers(instance);
    // Each provider is queried on every injectMembers call, not once at construction.
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<GoogleSignInService> create(
      MembersInjector<UncachedService<LoginResponse, GoogleRegisterRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    return new GoogleSignInService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider);
  }
}
