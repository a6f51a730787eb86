/*
 * Fills the injectable fields of a UserAccountService. injectMembers rejects null, runs the
 * supertype injector for the UncachedService part, then sets the API client, application, publish
 * key service and user helper from their providers. create is a static factory that passes its
 * five arguments to the constructor. Each call to injectMembers calls every provider's get once.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import android.app.Application;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.User;

public final class UserAccountService_MembersInjector
    implements MembersInjector<UserAccountService> {
  private final MembersInjector<UncachedService<User, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<Application> contextProvider;
  private final Provider<PubnubPublishKeyService> pubnubPublishKeyServiceProvider;
  private final Provider<UserHelper> userHelperProvider;

  public UserAccountService_MembersInjector(
      MembersInjector<UncachedService<User, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<PubnubPublishKeyService> pubnubPublishKeyServiceProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.pubnubPublishKeyServiceProvider = pubnubPublishKeyServiceProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(UserAccountService instance) {
    // A null instance fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class fields are set first, then the four subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    instance.pubnubPublishKeyService = pubnubPublishKeyServiceProvider.get();
    // userHelper is package-private in UserAccountService, so it can only be assigned from a class
    // in this package, such as this one.
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<UserAccountService> create(
      MembersInjector<UncachedService<User, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider,
      Provider<PubnubPublishKeyService> pubnubPublishKeyServiceProvider,
      Provider<UserHelper> userHelperProvider) {
    // Returns a new injector that keeps the providers and calls them on each injection.
    return new UserAccountService_MembersInjector(
        supertypeInjector,
        discipleApiProvider,
        contextProvider,
        pubnubPublishKeyServiceProvider,
        userHelperProvider);
  }
}
