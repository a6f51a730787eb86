/*
 * Dagger members injector for UpdateUserActivity, whose injected parent type is
 * EditProfileActivity. injectMembers rejects a null instance and runs the EditProfileActivity
 * injector so the inherited fields are filled first. It then sets six own fields from six
 * providers: mailing list, deep-link handler, account update, api, custom fields and onboarding
 * completion. The constructor stores its arguments, and createInjector only forwards to it.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.CompleteOnboardingService;
import uk.co.valroro.api.service.CustomFieldsService;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.UpdateUserAccountService;
import uk.co.valroro.helpers.DeepLinkHandler;

public final class UpdateUserActivityMembersInjector implements MembersInjector<UpdateUserActivity> {
  private final MembersInjector<EditProfileActivity> parentInjector;
  private final Provider<GetMailingListService> getMailingListProvider;
  /**
   * This provider supplies the DeepLinkHandler that injectMembers assigns to deepLinkHandler.
   */
  private final Provider<DeepLinkHandler> helperProvider;
  private final Provider<UpdateUserAccountService> updateAccountProvider;
  private final Provider<DiscipleApi> apiProvider;
  private final Provider<CustomFieldsService> customFieldsProvider;
  private final Provider<CompleteOnboardingService> completeOnboardingProvider;

  /**
   * The asserts act only with Java assertions enabled. With them off, a null argument is kept, and
   * the call on it in injectMembers throws a NullPointerException instead.
   */
  public UpdateUserActivityMembersInjector(MembersInjector<EditProfileActivity> parentInjector, Provider<GetMailingListService> getMailingListProvider, Provider<DeepLinkHandler> helperProvider, Provider<UpdateUserAccountService> updateAccountProvider, Provider<DiscipleApi> apiProvider, Provider<CustomFieldsService> customFieldsProvider, Provider<CompleteOnboardingService> completeOnboardingProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert getMailingListProvider != null;
    this.getMailingListProvider = getMailingListProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert updateAccountProvider != null;
    this.updateAccountProvider = updateAccountProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert customFieldsProvider != null;
    this.customFieldsProvider = customFieldsProvider;
    assert completeOnboardingProvider != null;
    this.completeOnboardingProvider = completeOnboardingProvider;
  }

  /**
   * A null instance is refused before any provider is asked. The parent injector runs before the
   * six subclass fields are set.
   */
  @Override
  public void injectMembers(UpdateUserActivity instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.mailingListService = getMailingListProvider.get();
    instance.deepLinkHandler = helperProvider.get();
    instance.updateUserAccountService = updateAccountProvider.get();
    instance.api = apiProvider.get();
    // The custom fields and onboarding services go into fields named customFields and
    // completeOnboarding, without a Service suffix.
    instance.customFields = customFieldsProvider.get();
    instance.completeOnboarding = completeOnboardingProvider.get();
  }

  /**
   * Static factory that passes its seven arguments unchanged, in constructor order.
   */
  public static MembersInjector<UpdateUserActivity> createInjector(MembersInjector<EditProfileActivity> parentInjector, Provider<GetMailingListService> getMailingListProvider, Provider<DeepLinkHandler> helperProvider, Provider<UpdateUserAccountService> updateAccountProvider, Provider<DiscipleApi> apiProvider, Provider<CustomFieldsService> customFieldsProvider, Provider<CompleteOnboardingService> completeOnboardingProvider) {  
    return new UpdateUserActivityMembersInjector(parentInjector, getMailingListProvider, helperProvider, updateAccountProvider, apiProvider, customFieldsProvider, completeOnboardingProvider);
  }
}
