/*
 * Injects a ChangeDisplayEmailService: the BaseService injector for ChangeEmailResponse and
 * ChangeDisplayEmailRequest fills the inherited fields, then discipleApi and userHelper come from
 * their providers. A null instance is rejected before any provider is used.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ChangeDisplayEmailRequest;
import uk.co.valroro.api.response.ChangeEmailResponse;
import uk.co.valroro.helpers.UserHelper;

public final class ChangeDisplayEmailService_MembersInjector implements MembersInjector<ChangeDisplayEmailService> {
  private final MembersInjector<BaseService<ChangeEmailResponse,ChangeDisplayEmailRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<UserHelper> userHelperProvider;

  public ChangeDisplayEmailService_MembersInjector(MembersInjector<BaseService<ChangeEmailResponse,ChangeDisplayEmailRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(ChangeDisplayEmailService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled before the subclass fields, matching the order in the other
    // injectors.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<ChangeDisplayEmailService> create(MembersInjector<BaseService<ChangeEmailResponse,ChangeDisplayEmailRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<UserHelper> userHelperProvider) {
    return new ChangeDisplayEmailService_MembersInjector(supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
