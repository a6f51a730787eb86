/*
 * Fills a LikesActivity with a liked-members service and two friend-request services after the
 * BaseRecyclerActivity injector has set the inherited fields. Each injectMembers call reads all
 * three providers once, in declaration order. A provider that throws stops injection, so the
 * fields after it stay unset.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CancelFriendRequestService;
import uk.co.valroro.api.service.GroupMembersLikedService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class LikesActivityMembersInjector implements MembersInjector<LikesActivity> {
  private final MembersInjector<BaseRecyclerActivity> activityInjector;
  private final Provider<GroupMembersLikedService> likedMembersServiceProvider;
  private final Provider<SendFriendRequestService> sendFriendRequestServiceProvider;
  private final Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider;

  public LikesActivityMembersInjector(MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<GroupMembersLikedService> likedMembersServiceProvider,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider) {
    // Each assert guards one stored collaborator, but only when assertions are enabled. With them
    // disabled, a null reaches injectMembers and throws there.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert likedMembersServiceProvider != null;
    this.likedMembersServiceProvider = likedMembersServiceProvider;
    assert sendFriendRequestServiceProvider != null;
    this.sendFriendRequestServiceProvider = sendFriendRequestServiceProvider;
    assert cancelFriendRequestServiceProvider != null;
    this.cancelFriendRequestServiceProvider = cancelFriendRequestServiceProvider;
  }

  @Override
  public void injectMembers(LikesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent injector must run before the subclass fields. If it throws, none of the three
    // services is assigned.
    activityInjector.injectMembers(instance);
    // The GroupMembersLikedService from likedMembersServiceProvider is stored under the field name
    // membersLikedService.
    instance.membersLikedService = likedMembersServiceProvider.get();
    // The send and cancel services come from separate providers and are assigned in this order. A
    // failure in the send provider leaves cancelFriendRequestService unset.
    instance.sendFriendRequestService = sendFriendRequestServiceProvider.get();
    instance.cancelFriendRequestService = cancelFriendRequestServiceProvider.get();
  }

  /**
   * Static factory equivalent to the constructor. Each call yields a new injector instance.
   */
  public static MembersInjector<LikesActivity> create(
      MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<GroupMembersLikedService> likedMembersServiceProvider,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider) {
    return new LikesActivityMembersInjector(activityInjector, likedMembersServiceProvider,
        sendFriendRequestServiceProvider, cancelFriendRequestServiceProvider);
  }
}
