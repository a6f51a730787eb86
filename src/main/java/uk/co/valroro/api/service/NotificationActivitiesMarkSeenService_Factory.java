/*
 * Supplies NotificationActivitiesMarkSeenService instances. Each get() constructs a new object
 * rather than reusing one, then passes it through the members injector given at construction, so
 * its API field is set before it is returned. create is a static shorthand for the constructor.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class NotificationActivitiesMarkSeenService_Factory
    implements Factory<NotificationActivitiesMarkSeenService> {
  private final MembersInjector<NotificationActivitiesMarkSeenService> membersInjector;

  public NotificationActivitiesMarkSeenService_Factory(
      MembersInjector<NotificationActivitiesMarkSeenService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationActivitiesMarkSeenService get() {
    NotificationActivitiesMarkSeenService instance = new NotificationActivitiesMarkSeenService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NotificationActivitiesMarkSeenService> create(
      MembersInjector<NotificationActivitiesMarkSeenService> membersInjector) {
    return new NotificationActivitiesMarkSeenService_Factory(membersInjector);
  }
}
