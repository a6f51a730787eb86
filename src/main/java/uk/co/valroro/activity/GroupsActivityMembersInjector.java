/*
 * Completes a GroupsActvitity by running the BaseRecyclerActivity injector and then filling four
 * fields from four providers. The providers are captured once at construction, through the
 * constructor or create, and each is read on every injectMembers call. The assignments run in a
 * fixed order. A provider that throws leaves its own field and every later field unset, while the
 * parent fields and earlier fields keep their values.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.GroupSearchService;
import uk.co.valroro.api.service.GroupsService;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class GroupsActivityMembersInjector implements MembersInjector<GroupsActvitity> {
  private final MembersInjector<BaseRecyclerActivity> activityInjector;
  private final Provider<GroupsService> groupsServiceProvider;
  private final Provider<FmNotificationCountSubject> settingsProvider;
  private final Provider<DeepLinkHandler> deeplinkProvider;
  private final Provider<GroupSearchService> groupSearchServiceProvider;

  public GroupsActivityMembersInjector(MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<GroupsService> groupsServiceProvider,
      Provider<FmNotificationCountSubject> settingsProvider,
      Provider<DeepLinkHandler> deeplinkProvider,
      Provider<GroupSearchService> groupSearchServiceProvider) {
    // Null checks here hold only with assertions enabled. A null provider otherwise surfaces later
    // as a NullPointerException inside injectMembers.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert groupsServiceProvider != null;
    this.groupsServiceProvider = groupsServiceProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert deeplinkProvider != null;
    this.deeplinkProvider = deeplinkProvider;
    assert groupSearchServiceProvider != null;
    this.groupSearchServiceProvider = groupSearchServiceProvider;
  }

  @Override
  public void injectMembers(GroupsActvitity instance) {
    // A null target is rejected before any injector or provider is touched, so nothing runs for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activityInjector.injectMembers(instance);
    instance.groupsService = groupsServiceProvider.get();
    instance.fmNotificationCountSubject = settingsProvider.get();
    // Fields are matched by type, not by provider name. The DeepLinkHandler from deeplinkProvider
    // goes into notificationCountManager, and the FmNotificationCountSubject from settingsProvider
    // goes into fmNotificationCountSubject.
    instance.notificationCountManager = deeplinkProvider.get();
    instance.groupSearchService = groupSearchServiceProvider.get();
  }

  /**
   * Static factory that returns a new injector on every call and adds nothing beyond the
   * constructor.
   */
  public static MembersInjector<GroupsActvitity> create(
      MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<GroupsService> groupsServiceProvider,
      Provider<FmNotificationCountSubject> settingsProvider,
      Provider<DeepLinkHandler> deeplinkProvider,
      Provider<GroupSearchService> groupSearchServiceProvider) {
    return new GroupsActivityMembersInjector(activityInjector, groupsServiceProvider,
        settingsProvider, deeplinkProvider, groupSearchServiceProvider);
  }
}
