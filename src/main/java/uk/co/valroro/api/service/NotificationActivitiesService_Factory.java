/*
 * Produces NotificationActivitiesService objects for dependency injection. get() makes a new
 * instance with the no-argument constructor, runs the held members injector over it and returns
 * it, so every call yields a separate, fully injected object.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class NotificationActivitiesService_Factory
    implements Factory<NotificationActivitiesService> {
  private final MembersInjector<NotificationActivitiesService> membersInjector;

  public NotificationActivitiesService_Factory(
      MembersInjector<NotificationActivitiesService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationActivitiesService get() {
    NotificationActivitiesService instance = new NotificationActivitiesService();
    // Skipping this call would leave discipleApi null.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NotificationActivitiesService> create(
      MembersInjector<NotificationActivitiesService> membersInjector) {
    return new NotificationActivitiesService_Factory(membersInjector);
  }
}
