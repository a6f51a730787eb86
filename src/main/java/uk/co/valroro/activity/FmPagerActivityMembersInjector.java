/*
 * Sets the two service fields of an FmPagerActivity after handing the inherited fields to the
 * TabbedActivity injector. The constructor or the static create factory stores one parent injector
 * and two providers. Each injectMembers call then runs the parent injector and asks each provider
 * once, in a fixed order.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.ui.common.TabbedActivity;

public final class FmPagerActivityMembersInjector implements MembersInjector<FmPagerActivity> {
  private final MembersInjector<TabbedActivity> activityInjector;
  private final Provider<FmNotificationCountSubject> settingsProvider;
  private final Provider<FriendRequestsService> friendRequestsServiceProvider;

  public FmPagerActivityMembersInjector(MembersInjector<TabbedActivity> activityInjector,
      Provider<FmNotificationCountSubject> settingsProvider,
      Provider<FriendRequestsService> friendRequestsServiceProvider) {
    // These asserts act only when assertions are enabled. Otherwise a null provider is stored
    // silently, and the first injectMembers call fails with a NullPointerException at its get().
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert friendRequestsServiceProvider != null;
    this.friendRequestsServiceProvider = friendRequestsServiceProvider;
  }

  @Override
  public void injectMembers(FmPagerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first, so TabbedActivity's members are in place before the subclass fields.
    // If this call throws, neither service field is assigned.
    activityInjector.injectMembers(instance);
    // settingsProvider supplies the FmNotificationCountSubject that is stored in
    // notificationService. The provider decides whether each call yields a new object or a shared
    // one.
    instance.notificationService = settingsProvider.get();
    instance.friendRequestsService = friendRequestsServiceProvider.get();
  }

  public static MembersInjector<FmPagerActivity> create(
      MembersInjector<TabbedActivity> activityInjector,
      Provider<FmNotificationCountSubject> settingsProvider,
      Provider<FriendRequestsService> friendRequestsServiceProvider) {
    return new FmPagerActivityMembersInjector(
        activityInjector, settingsProvider, friendRequestsServiceProvider);
  }
}
