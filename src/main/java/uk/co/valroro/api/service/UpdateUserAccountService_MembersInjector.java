/*
 * Fills the injectable fields of an UpdateUserAccountService. injectMembers rejects null, lets the
 * supertype injector fill the UncachedService part, then sets the API client and user helper from
 * their providers. create is a static factory with the same arguments as the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.UpdateUserAccountRequest;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.helpers.UserHelper;

public final class UpdateUserAccountService_MembersInjector
    implements MembersInjector<UpdateUserAccountService> {
  private final MembersInjector<
          UncachedService<UserAccountResponse, UpdateUserAccountRequest>>
      supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<UserHelper> userHelperProvider;

  public UpdateUserAccountService_MembersInjector(
      MembersInjector<
              UncachedService<UserAccountResponse, UpdateUserAccountRequest>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UpdateUserAccountService instance) {
    // A null instance is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are set before the subclass fields, from the top of the hierarchy
    // down.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // doWork saves the updated user through this helper, so it must be set before the service
    // runs.
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<UpdateUserAccountService> create(
      MembersInjector<
              UncachedService<UserAccountResponse, UpdateUserAccountRequest>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    // Returns a new injector; nothing is fetched from the providers until injectMembers is called.
    return new UpdateUserAccountService_MembersInjector(
        supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
