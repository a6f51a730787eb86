/*
 * Makes NotificationActivitiesTotalCountService instances on request. get() allocates a new object
 * with the no-argument constructor, runs the stored members injector on it so that discipleApi and
 * the inherited fields are filled, and only then returns it; nothing is kept between calls. create
 * wraps the constructor for callers that want a Factory.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class NotificationActivitiesTotalCountService_Factory
    implements Factory<NotificationActivitiesTotalCountService> {
  private final MembersInjector<NotificationActivitiesTotalCountService> membersInjector;

  public NotificationActivitiesTotalCountService_Factory(
      MembersInjector<NotificationActivitiesTotalCountService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public NotificationActivitiesTotalCountService get() {
    NotificationActivitiesTotalCountService instance =
        new NotificationActivitiesTotalCountService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<NotificationActivitiesTotalCountService> create(
      MembersInjector<NotificationActivitiesTotalCountService> membersInjector) {
    return new NotificationActivitiesTotalCountService_Factory(membersInjector);
  }
}
