/*
 * Holds one injector for the parent class and one provider for each of the service's own fields,
 * and injectMembers applies them to a given service. The providers are read on every injection, so
 * each call takes whatever instance they hand out at that moment.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

/**
 * Fills the injected fields of AcceptFriendRequestService: the UncachedService fields first, then its own.
 */
public final class AcceptFriendRequestService_MembersInjector implements MembersInjector<AcceptFriendRequestService> {
  private final MembersInjector<UncachedService<Participant, Participant>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<FriendsService> friendsServiceProvider;

  public AcceptFriendRequestService_MembersInjector(
      MembersInjector<UncachedService<Participant, Participant>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<FriendsService> friendsServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.friendsServiceProvider = friendsServiceProvider;
  }

  @Override
  public void injectMembers(AcceptFriendRequestService instance) {
    // A null target fails at once with a clear message, before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Hands the inherited fields to the parent's injector, with Participant as both type
    // arguments.
    supertypeInjector.injectMembers(instance);
    // Each get() may return a shared or a new instance; this class does not decide which.
    instance.discipleApi = discipleApiProvider.get();
    instance.friendsService = friendsServiceProvider.get();
  }

  public static MembersInjector<AcceptFriendRequestService> create(
      MembersInjector<UncachedService<Participant, Participant>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<FriendsService> friendsServiceProvider) {
    return new AcceptFriendRequestService_MembersInjector(supertypeInjector, discipleApiProvider, friendsServiceProvider);
  }
}
