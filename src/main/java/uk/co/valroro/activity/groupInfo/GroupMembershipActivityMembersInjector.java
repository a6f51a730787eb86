/*
 * Injects a GroupInfoMainPresenter with three group membership services: cancelling a join
 * request, joining and leaving. The BasePresenter injector is applied first, then each service
 * field is assigned from its own Provider in a fixed order. create passes the dependencies
 * straight to the constructor, which stores them.
 */
package uk.co.valroro.activity.groupInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.GroupCancelJoinRequestService;
import uk.co.valroro.api.service.GroupJoinService;
import uk.co.valroro.api.service.GroupLeaveService;
import uk.co.valroro.ui.common.BasePresenter;

public final class GroupMembershipActivityMembersInjector
    implements MembersInjector<GroupInfoMainPresenter> {
  private final MembersInjector<BasePresenter> baseInjector;
  private final Provider<GroupCancelJoinRequestService> cancelJoinRequestServiceProvider;
  private final Provider<GroupJoinService> joinServiceProvider;
  private final Provider<GroupLeaveService> leaveServiceProvider;

  public GroupMembershipActivityMembersInjector(
      MembersInjector<BasePresenter> baseInjector,
      Provider<GroupCancelJoinRequestService> cancelJoinRequestServiceProvider,
      Provider<GroupJoinService> joinServiceProvider,
      Provider<GroupLeaveService> leaveServiceProvider) {
    // These null checks are assertions, active only when the JVM runs with assertions enabled.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert cancelJoinRequestServiceProvider != null;
    this.cancelJoinRequestServiceProvider = cancelJoinRequestServiceProvider;
    assert joinServiceProvider != null;
    this.joinServiceProvider = joinServiceProvider;
    assert leaveServiceProvider != null;
    this.leaveServiceProvider = leaveServiceProvider;
  }

  @Override
  public void injectMembers(GroupInfoMainPresenter instance) {
    // A null presenter throws before the base injector is called, so the target is never left
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Running the base injector first means the BasePresenter fields are set before the
    // presenter's own service fields.
    baseInjector.injectMembers(instance);
    // Each provider's get() runs on every injectMembers call, so injecting two presenters queries
    // each provider twice.
    instance.groupCancelJoinRequestService = cancelJoinRequestServiceProvider.get();
    instance.groupJoinService = joinServiceProvider.get();
    instance.groupLeaveService = leaveServiceProvider.get();
  }

  public static MembersInjector<GroupInfoMainPresenter> create(
      MembersInjector<BasePresenter> baseInjector,
      Provider<GroupCancelJoinRequestService> cancelJoinRequestServiceProvider,
      Provider<GroupJoinService> joinServiceProvider,
      Provider<GroupLeaveService> leaveServiceProvider) {
    return new GroupMembershipActivityMembersInjector(
        baseInjector,
        cancelJoinRequestServiceProvider,
        joinServiceProvider,
        leaveServiceProvider);
  }
}
