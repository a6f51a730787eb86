/*
 * Builds a new AppDataClearer on every get call by running the no-argument constructor and then
 * having the members injector fill the instance's fields, so the instance is only handed out after
 * injection.
 */
package uk.co.valroro.application;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AppSessionFactory implements Factory<AppDataClearer> {
  private final MembersInjector<AppDataClearer> appSessionMembersInjector;

  public AppSessionFactory(MembersInjector<AppDataClearer> appSessionMembersInjector) {
    assert appSessionMembersInjector != null;
    this.appSessionMembersInjector = appSessionMembersInjector;
  }

  @Override
  public AppDataClearer get() {
    AppDataClearer instance = new AppDataClearer();
    appSessionMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<AppDataClearer> create(
      MembersInjector<AppDataClearer> appSessionMembersInjector) {
    return new AppSessionFactory(appSessionMembersInjector);
  }
}
