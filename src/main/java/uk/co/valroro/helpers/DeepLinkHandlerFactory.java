/*
 * Builds DeepLinkHandler instances for the dependency graph. Each get call creates a new handler
 * with its no-argument constructor, then has the stored members injector fill its fields, so no
 * instance is reused between calls.
 */
package uk.co.valroro.helpers;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
  private final MembersInjector<DeepLinkHandler> membersInjector;

  public DeepLinkHandlerFactory(MembersInjector<DeepLinkHandler> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public DeepLinkHandler get() {
    return createInstance();
  }

  public DeepLinkHandler createInstance() {
    DeepLinkHandler instance = new DeepLinkHandler();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<DeepLinkHandler> create(MembersInjector<DeepLinkHandler> membersInjector) {
    return new DeepLinkHandlerFactory(membersInjector);
  }
}
