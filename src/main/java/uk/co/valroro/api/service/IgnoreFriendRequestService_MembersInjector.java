/*
 * Completes an IgnoreFriendRequestService whose fields are still unset. Its doWork calls
 * discipleApi, so this must run before any work. The constructor and create only store the two
 * collaborators; nothing is resolved until injectMembers.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

/**
 * Fills the injected fields of IgnoreFriendRequestService: the UncachedService fields first, then its own.
 */
public final class IgnoreFriendRequestService_MembersInjector implements MembersInjector<IgnoreFriendRequestService> {
  /**
   * Fills the fields declared on UncachedService<Participant, Participant>, which this class does
   * not set itself.
   */
  private final MembersInjector<UncachedService<Participant, Participant>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public IgnoreFriendRequestService_MembersInjector(
      MembersInjector<UncachedService<Participant, Participant>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(IgnoreFriendRequestService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are filled before the subclass field, following the class hierarchy from
    // the top down.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<IgnoreFriendRequestService> create(
      MembersInjector<UncachedService<Participant, Participant>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new IgnoreFriendRequestService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
