/*
 * Sets the three injected parts of a CompleteOnboardingService. injectMembers runs the
 * UncachedService<User, Void> injector, then assigns discipleApi and userHelper from their
 * Providers. create only stores the three collaborators, and neither dependency is fetched until
 * injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.User;

/**
 * Fills the injected fields of CompleteOnboardingService: the UncachedService fields first, then its own.
 */
public final class CompleteOnboardingService_MembersInjector implements MembersInjector<CompleteOnboardingService> {
  private final MembersInjector<UncachedService<User, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<UserHelper> userHelperProvider;

  public CompleteOnboardingService_MembersInjector(
      MembersInjector<UncachedService<User, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(CompleteOnboardingService instance) {
    // A null instance is rejected up front with a descriptive message, before any provider is
    // used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the two subclass fields.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // Each Provider.get runs once per injection; the binding's scope decides whether that
    // UserHelper is shared with other objects.
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<CompleteOnboardingService> create(
      MembersInjector<UncachedService<User, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    return new CompleteOnboardingService_MembersInjector(supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
