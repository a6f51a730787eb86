/*
 * Creates UpdateUserAccountService for the graph: get() constructs a new object with the
 * no-argument constructor and runs the members injector on it, so each call returns a distinct
 * instance with its fields set.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds UpdateUserAccountService for the dependency graph.
 */
public final class UpdateUserAccountService_Factory implements Factory<UpdateUserAccountService> {
  private final MembersInjector<UpdateUserAccountService> membersInjector;

  public UpdateUserAccountService_Factory(MembersInjector<UpdateUserAccountService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public UpdateUserAccountService get() {
    UpdateUserAccountService instance = new UpdateUserAccountService();
    // The fields stay unset until this call returns.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<UpdateUserAccountService> create(MembersInjector<UpdateUserAccountService> membersInjector) {
    return new UpdateUserAccountService_Factory(membersInjector);
  }
}
