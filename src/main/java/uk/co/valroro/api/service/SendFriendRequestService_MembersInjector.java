/*
 * Fills the injectable fields of a SendFriendRequestService. injectMembers rejects a null
 * instance, runs the supertype injector for the UncachedService part, then sets the API client and
 * a Context from its providers. create is a static factory that takes the same arguments as the
 * constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import android.content.Context;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.SendFriendRequestParams;
import uk.co.valroro.api.response.SendFriendRequestResponse;

public final class SendFriendRequestService_MembersInjector
    implements MembersInjector<SendFriendRequestService> {
  private final MembersInjector<UncachedService<SendFriendRequestResponse, SendFriendRequestParams>>
      supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Typed as Context rather than Application, so whatever Context this provider yields is what the
   * service receives.
   */
  private final Provider<Context> contextProvider;

  public SendFriendRequestService_MembersInjector(
      MembersInjector<
              UncachedService<SendFriendRequestResponse, SendFriendRequestParams>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Context> contextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SendFriendRequestService instance) {
    // A null instance is rejected before any provider is called, so no values are fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base class part is injected before the two subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<SendFriendRequestService> create(
      MembersInjector<
              UncachedService<SendFriendRequestResponse, SendFriendRequestParams>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Context> contextProvider) {
    // Returns a new injector each time; it holds only the providers given here.
    return new SendFriendRequestService_MembersInjector(
        supertypeInjector, discipleApiProvider, contextProvider);
  }
}
