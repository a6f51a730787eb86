/*
 * Produces StartupService objects: get() builds a new one with the no-argument constructor and
 * applies the members injector before returning it, so each call gives a separate instance with
 * its fields filled.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds StartupService for the dependency graph.
 */
public final class StartupService_Factory implements Factory<StartupService> {
  private final MembersInjector<StartupService> membersInjector;

  public StartupService_Factory(MembersInjector<StartupService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public StartupService get() {
    StartupService instance = new StartupService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<StartupService> create(MembersInjector<StartupService> membersInjector) {
    return new StartupService_Factory(membersInjector);
  }
}
