/*
 * Injects a GroupInfoActivity by running the BaseActivity injector on it and then setting its
 * groupService from the provider. create is a static factory over the constructor.
 */
package uk.co.valroro.activity.groupInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.api.service.GroupService;

public final class GroupInfoActivityMembersInjector implements MembersInjector<GroupInfoActivity> {
  private final MembersInjector<BaseActivity> activityInjector;
  private final Provider<GroupService> groupServiceProvider;

  public GroupInfoActivityMembersInjector(
      MembersInjector<BaseActivity> activityInjector,
      Provider<GroupService> groupServiceProvider) {
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(GroupInfoActivity instance) {
    // A null target is rejected before the base injector runs, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are set before groupService, following the class hierarchy from parent to
    // child.
    activityInjector.injectMembers(instance);
    instance.groupService = groupServiceProvider.get();
  }

  public static MembersInjector<GroupInfoActivity> create(
      MembersInjector<BaseActivity> activityInjector,
      Provider<GroupService> groupServiceProvider) {
    return new GroupInfoActivityMembersInjector(activityInjector, groupServiceProvider);
  }
}
