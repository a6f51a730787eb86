/*
 * Injects a NotificationCentreActivity with a service that loads notification activities and one
 * that marks them seen. The BaseRecyclerActivity injector runs first. The two providers, fixed at
 * construction, are then read once each per injectMembers call, in that order.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService;
import uk.co.valroro.api.service.NotificationActivitiesService;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class NotificationCentreActivityMembersInjector
    implements MembersInjector<NotificationCentreActivity> {
  private final MembersInjector<BaseRecyclerActivity> activityInjector;
  private final Provider<NotificationActivitiesService> notificationActivitiesServiceProvider;
  private final Provider<NotificationActivitiesMarkSeenService> markSeenServiceProvider;

  public NotificationCentreActivityMembersInjector(
      MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<NotificationActivitiesService> notificationActivitiesServiceProvider,
      Provider<NotificationActivitiesMarkSeenService> markSeenServiceProvider) {
    // Effective only with assertions enabled. Otherwise a null provider is caught later, when
    // injectMembers calls get() on it.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert notificationActivitiesServiceProvider != null;
    this.notificationActivitiesServiceProvider = notificationActivitiesServiceProvider;
    assert markSeenServiceProvider != null;
    this.markSeenServiceProvider = markSeenServiceProvider;
  }

  @Override
  public void injectMembers(NotificationCentreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the two service assignments. If it throws, neither service is set.
    activityInjector.injectMembers(instance);
    // The NotificationActivitiesService is stored in the field simply named service.
    instance.service = notificationActivitiesServiceProvider.get();
    // Read after service. An exception from the first provider leaves markSeenService unset.
    instance.markSeenService = markSeenServiceProvider.get();
  }

  /**
   * Static factory that creates a new injector per call from the same three arguments.
   */
  public static MembersInjector<NotificationCentreActivity> create(
      MembersInjector<BaseRecyclerActivity> activityInjector,
      Provider<NotificationActivitiesService> notificationActivitiesServiceProvider,
      Provider<NotificationActivitiesMarkSeenService> markSeenServiceProvider) {
    return new NotificationCentreActivityMembersInjector(
        activityInjector, notificationActivitiesServiceProvider, markSeenServiceProvider);
  }
}
