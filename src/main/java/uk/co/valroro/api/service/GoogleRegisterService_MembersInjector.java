/*
 * Injects a GoogleRegisterService, whose base is UncachedService<RegisterResponse,
 * GoogleRegisterRequest>. After the supertype injector runs, three fields are set from providers:
 * discipleApi, context (taken from the Application provider) and userHelper. The static create
 * method collects the four collaborators into one injector, which can be applied to each new
 * service instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import android.app.Application;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GoogleRegisterRequest;
import uk.co.valroro.api.response.RegisterResponse;
import uk.co.valroro.helpers.UserHelper;

public final class GoogleRegisterService_MembersInjector implements MembersInjector<GoogleRegisterService> {
  private final MembersInjector<UncachedService<RegisterResponse, GoogleRegisterRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * The Application provider feeds the service's field named context, so the value injected there
   * is the application object itself.
   */
  private final Provider<Application> contextProvider;
  private final Provider<UserHelper> userHelperProvider;

  public GoogleRegisterService_MembersInjector(
      MembersInjector<UncachedService<RegisterResponse, GoogleRegisterRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(GoogleRegisterService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance throws before anything is injected; inherited members are filled before the
    // three subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<GoogleRegisterService> create(
      MembersInjector<UncachedService<RegisterResponse, GoogleRegisterRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<UserHelper> userHelperProvider) {
    return new GoogleRegisterService_MembersInjector(
        supertypeInjector, discipleApiProvider, contextProvider, userHelperProvider);
  }
}
