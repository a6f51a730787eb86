/*
 * Builds a ChangeDisplayEmailService with its no-argument constructor and injects its fields
 * before returning it; each get call yields a new instance.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class ChangeDisplayEmailService_Factory implements Factory<ChangeDisplayEmailService> {
  private final MembersInjector<ChangeDisplayEmailService> membersInjector;

  public ChangeDisplayEmailService_Factory(MembersInjector<ChangeDisplayEmailService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ChangeDisplayEmailService get() {
    ChangeDisplayEmailService instance = new ChangeDisplayEmailService();
    // Injection happens before the instance is returned, so callers never see it with unset
    // fields.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ChangeDisplayEmailService> create(MembersInjector<ChangeDisplayEmailService> membersInjector) {
    return new ChangeDisplayEmailService_Factory(membersInjector);
  }
}
