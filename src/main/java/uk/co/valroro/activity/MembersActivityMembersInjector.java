/*
 * Equips a MembersActivity with six group-membership and friend-request services after the
 * BaseRecyclerActivity injector has set the inherited fields. The constructor or create stores the
 * parent injector and six providers. Each injectMembers call then reads every provider once, top
 * to bottom. An exception from any provider halts injection, so the fields assigned before it keep
 * their values and those after it stay unset. Field names do not always follow service names: a
 * GroupMembersService becomes membersService, and a GetGroupRequestsService becomes
 * getMembersRequestsService.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.ApproveMembershipRequestService;
import uk.co.valroro.api.service.CancelFriendRequestService;
import uk.co.valroro.api.service.GetGroupRequestsService;
import uk.co.valroro.api.service.GroupMembersService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.api.service.SimpleUserService;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class MembersActivityMembersInjector implements MembersInjector<MembersActivity> {
  private final MembersInjector<BaseRecyclerActivity> activityInjector;
  private final Provider<GroupMembersService> groupMembersServiceProvider;
  private final Provider<GetGroupRequestsService> getGroupRequestsServiceProvider;
  private final Provider<ApproveMembershipRequestService> approveMembershipRequestServiceProvider;
  private final Provider<SendFriendRequestService> sendFriendRequestServiceProvider;
  private final Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider;
  private final Provider<SimpleUserService> simpleUserServiceProvider;

  public MembersActivityMembersInjector(MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<GroupMembersService> groupMembersServiceProvider,
      Provider<GetGroupRequestsService> getGroupRequestsServiceProvider,
      Provider<ApproveMembershipRequestService> approveMembershipRequestServiceProvider,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider,
      Provider<SimpleUserService> simpleUserServiceProvider) {
    // Each assert is enforced only when assertions are enabled. With them disabled, a null
    // provider is stored and throws a NullPointerException at its get() during injection.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert groupMembersServiceProvider != null;
    this.groupMembersServiceProvider = groupMembersServiceProvider;
    assert getGroupRequestsServiceProvider != null;
    this.getGroupRequestsServiceProvider = getGroupRequestsServiceProvider;
    assert approveMembershipRequestServiceProvider != null;
    this.approveMembershipRequestServiceProvider = approveMembershipRequestServiceProvider;
    assert sendFriendRequestServiceProvider != null;
    this.sendFriendRequestServiceProvider = sendFriendRequestServiceProvider;
    assert cancelFriendRequestServiceProvider != null;
    this.cancelFriendRequestServiceProvider = cancelFriendRequestServiceProvider;
    assert simpleUserServiceProvider != null;
    this.simpleUserServiceProvider = simpleUserServiceProvider;
  }

  @Override
  public void injectMembers(MembersActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields first. A failure here means none of the six services below is assigned.
    activityInjector.injectMembers(instance);
    // The provider type, not the field name, decides which service each field receives.
    instance.membersService = groupMembersServiceProvider.get();
    instance.getMembersRequestsService = getGroupRequestsServiceProvider.get();
    // The membership-approval service sits between the request lookup and the friend-request
    // services. Any exception above this line leaves it unset.
    instance.approveMembershipRequestService = approveMembershipRequestServiceProvider.get();
    // The send and cancel friend-request services are the same pair that
    // LikesActivityMembersInjector fills on LikesActivity.
    instance.sendFriendRequestService = sendFriendRequestServiceProvider.get();
    instance.cancelFriendRequestService = cancelFriendRequestServiceProvider.get();
    // Assigned last, so a failure in any earlier provider leaves simpleUserService unset.
    instance.simpleUserService = simpleUserServiceProvider.get();
  }

  /**
   * All seven parameters have distinct types. Misordering them in the constructor call does not
   * compile, which prevents silent miswiring.
   */
  public static MembersInjector<MembersActivity> create(
      MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<GroupMembersService> groupMembersServiceProvider,
      Provider<GetGroupRequestsService> getGroupRequestsServiceProvider,
      Provider<ApproveMembershipRequestService> approveMembershipRequestServiceProvider,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider,
      Provider<SimpleUserService> simpleUserServiceProvider) {
    return new MembersActivityMembersInjector(activityInjector, groupMembersServiceProvider,
        getGroupRequestsServiceProvider, approveMembershipRequestServiceProvider,
        sendFriendRequestServiceProvider, cancelFriendRequestServiceProvider,
        simpleUserServiceProvider);
  }
}
