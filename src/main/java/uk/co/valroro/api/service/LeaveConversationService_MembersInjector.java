/*
 * Injects the DiscipleApi that LeaveConversationService.doWork uses to leave a conversation. It
 * first passes the instance to the injector for its UncachedService<Response,
 * LeaveConversationParams> base; the constructor and create merely store these two collaborators.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LeaveConversationParams;

/**
 * Fills the injected fields of LeaveConversationService: the UncachedService fields first, then its own.
 */
public final class LeaveConversationService_MembersInjector implements MembersInjector<LeaveConversationService> {
  /**
   * The type arguments must match the ones LeaveConversationService passes to UncachedService, so
   * that the same base injector fits.
   */
  private final MembersInjector<UncachedService<Response, LeaveConversationParams>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public LeaveConversationService_MembersInjector(
      MembersInjector<UncachedService<Response, LeaveConversationParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LeaveConversationService instance) {
    // A null target throws NullPointerException with a fixed message, rather than failing later
    // inside a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LeaveConversationService> create(
      MembersInjector<UncachedService<Response, LeaveConversationParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new LeaveConversationService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
