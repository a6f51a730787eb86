/*
 * Injects a CustomUserValuesService, whose base type is UncachedService<Response, JsonObject>. The
 * supertype injector fills the inherited members, and then discipleApi and userHelper are set from
 * their providers. The static create factory bundles the three collaborators into one injector,
 * which can then be applied to each new service object.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import com.google.gson.JsonObject;

import javax.inject.Provider;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;

public final class CustomUserValuesService_MembersInjector implements MembersInjector<CustomUserValuesService> {
  private final MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<UserHelper> userHelperProvider;

  public CustomUserValuesService_MembersInjector(
      MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(CustomUserValuesService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are made ready before the subclass fields; a null instance throws a
    // NullPointerException before either step happens.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<CustomUserValuesService> create(
      MembersInjector<UncachedService<Response, JsonObject>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new CustomUserValuesService_MembersInjector(
        supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
