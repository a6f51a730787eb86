/*
 * Injects UnfriendUserService, which has two fields of its own. After the null check, the
 * supertype injector sets the UncachedService<Long, Long> fields, then discipleApi and
 * friendsService are each taken from their providers in that order.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of UnfriendUserService: the UncachedService fields first, then its own.
 */
public final class UnfriendUserService_MembersInjector implements MembersInjector<UnfriendUserService> {
  private final MembersInjector<UncachedService<Long, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Supplies the FriendsService whose remove doWork calls after the server unfriend.
   */
  private final Provider<FriendsService> friendsServiceProvider;

  public UnfriendUserService_MembersInjector(
      MembersInjector<UncachedService<Long, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<FriendsService> friendsServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.friendsServiceProvider = friendsServiceProvider;
  }

  @Override
  public void injectMembers(UnfriendUserService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // Both fields must be set before a request runs, since doWork uses discipleApi and then
    // friendsService.
    instance.friendsService = friendsServiceProvider.get();
  }

  public static MembersInjector<UnfriendUserService> create(
      MembersInjector<UncachedService<Long, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<FriendsService> friendsServiceProvider) {
    // Same as the constructor with the same three arguments.
    return new UnfriendUserService_MembersInjector(supertypeInjector, discipleApiProvider, friendsServiceProvider);
  }
}
