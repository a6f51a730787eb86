/*
 * Builds OwnedProductsService instances. get() constructs a new object, passes it through the
 * members injector held since construction so that purserApi is set, and returns it, giving a
 * separate instance per call.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class OwnedProductsService_Factory implements Factory<OwnedProductsService> {
  private final MembersInjector<OwnedProductsService> membersInjector;

  public OwnedProductsService_Factory(MembersInjector<OwnedProductsService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public OwnedProductsService get() {
    OwnedProductsService instance = new OwnedProductsService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<OwnedProductsService> create(
      MembersInjector<OwnedProductsService> membersInjector) {
    return new OwnedProductsService_Factory(membersInjector);
  }
}
