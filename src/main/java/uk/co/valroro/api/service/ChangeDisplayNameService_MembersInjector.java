/*
 * Injects a ChangeDisplayNameService: the BaseService injector for UserAccountResponse and
 * ChangeDisplayNameRequest fills the inherited fields, then discipleApi, userHelper and context
 * are set from three providers. Every provider is asked once per injection, so scoping decides
 * sharing.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import android.content.Context;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ChangeDisplayNameRequest;
import uk.co.valroro.api.response.UserAccountResponse;
import uk.co.valroro.helpers.UserHelper;

public final class ChangeDisplayNameService_MembersInjector implements MembersInjector<ChangeDisplayNameService> {
  private final MembersInjector<BaseService<UserAccountResponse,ChangeDisplayNameRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<UserHelper> userHelperProvider;
  private final Provider<Context> contextProvider;

  public ChangeDisplayNameService_MembersInjector(MembersInjector<BaseService<UserAccountResponse,ChangeDisplayNameRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<UserHelper> userHelperProvider, Provider<Context> contextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(ChangeDisplayNameService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection first, so the BaseService fields are ready before the subclass fields
    // are assigned.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.userHelper = userHelperProvider.get();
    // context comes from the provider of Context, whichever Context that binding yields.
    instance.context = contextProvider.get();
  }

  public static MembersInjector<ChangeDisplayNameService> create(MembersInjector<BaseService<UserAccountResponse,ChangeDisplayNameRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider, Provider<UserHelper> userHelperProvider, Provider<Context> contextProvider) {
    return new ChangeDisplayNameService_MembersInjector(supertypeInjector, discipleApiProvider, userHelperProvider, contextProvider);
  }
}
