/*
 * Makes RetrieveUploadParametersService objects for the graph: each get() calls the no-argument
 * constructor and then runs the members injector on the new object, so every call yields a
 * separate, fully injected instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds RetrieveUploadParametersService for the dependency graph.
 */
public final class RetrieveUploadParametersService_Factory implements Factory<RetrieveUploadParametersService> {
  private final MembersInjector<RetrieveUploadParametersService> membersInjector;

  public RetrieveUploadParametersService_Factory(MembersInjector<RetrieveUploadParametersService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public RetrieveUploadParametersService get() {
    RetrieveUploadParametersService instance = new RetrieveUploadParametersService();
    // Until this line the injected fields are still unset, so the instance must not be handed out
    // before it.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RetrieveUploadParametersService> create(MembersInjector<RetrieveUploadParametersService> membersInjector) {
    return new RetrieveUploadParametersService_Factory(membersInjector);
  }
}
