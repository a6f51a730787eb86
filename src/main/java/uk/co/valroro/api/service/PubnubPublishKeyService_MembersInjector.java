/*
 * Fills PubnubPublishKeyService's two fields: the DiscipleApi it fetches the publish key from and
 * the UserHelper it stores the key in. This happens after the UncachedService<String, Void> base
 * injector has run on the instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;

/**
 * Fills the injected fields of PubnubPublishKeyService: the UncachedService fields first, then its own.
 */
public final class PubnubPublishKeyService_MembersInjector implements MembersInjector<PubnubPublishKeyService> {
  private final MembersInjector<UncachedService<String, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Without a UserHelper, doWork could fetch the key but not store it.
   */
  private final Provider<UserHelper> userHelperProvider;

  public PubnubPublishKeyService_MembersInjector(
      MembersInjector<UncachedService<String, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(PubnubPublishKeyService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The two fields are set in order; if the API provider throws, userHelper stays unset.
    instance.discipleApi = discipleApiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<PubnubPublishKeyService> create(
      MembersInjector<UncachedService<String, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<UserHelper> userHelperProvider) {
    // The argument order follows the constructor: API provider first, then UserHelper provider.
    return new PubnubPublishKeyService_MembersInjector(supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
