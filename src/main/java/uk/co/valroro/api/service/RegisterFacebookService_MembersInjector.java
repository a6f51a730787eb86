/*
 * Fills the injectable fields of a RegisterFacebookService. The static create factory wraps a
 * supertype injector and three providers. injectMembers first lets the supertype injector set the
 * UncachedService part, then assigns the API client, application and user helper by calling each
 * provider's get once per injection.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import android.app.Application;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterFacebookRequest;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.helpers.UserHelper;

public final class RegisterFacebookService_MembersInjector
    implements MembersInjector<RegisterFacebookService> {
  private final MembersInjector<UncachedService<RegisterResponse, RegisterFacebookRequest>>
      supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<Application> contextProvider;
  private final Provider<UserHelper> userHelperProvider;

  public RegisterFacebookService_MembersInjector(
      MembersInjector<UncachedService<RegisterResponse, RegisterFacebookRequest>>
          supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider, Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(RegisterFacebookService instance) {
    // A null instance is rejected before any provider is called, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are set before the subclass fields, following the class hierarchy from
    // the top down.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  /**
   * Static factory that takes the same four arguments as the constructor and returns the injector.
   */
  public static MembersInjector<RegisterFacebookService> create(
      MembersInjector<UncachedService<RegisterResponse, RegisterFacebookRequest>>
          supertypeInjector, Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider, Provider<UserHelper> userHelperProvider) {
    return new RegisterFacebookService_MembersInjector(
        supertypeInjector, discipleApiProvider, contextProvider, userHelperProvider);
  }
}
