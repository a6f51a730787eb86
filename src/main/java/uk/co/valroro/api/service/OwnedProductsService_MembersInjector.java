/*
 * Fills an OwnedProductsService after construction. The UncachedService<OwnedProducts, String>
 * injector runs on the inherited part, then purserApi, rather than the discipleApi used by the
 * sibling services, is taken from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.response.OwnedProducts;

import javax.inject.Provider;

public final class OwnedProductsService_MembersInjector
    implements MembersInjector<OwnedProductsService> {
  private final MembersInjector<UncachedService<OwnedProducts, String>> supertypeInjector;
  private final Provider<PurserApi> purserApiProvider;

  public OwnedProductsService_MembersInjector(
      MembersInjector<UncachedService<OwnedProducts, String>> supertypeInjector,
      Provider<PurserApi> purserApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.purserApiProvider = purserApiProvider;
  }

  @Override
  public void injectMembers(OwnedProductsService instance) {
    // Null is refused with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is called once per injected instance; this is where the service's purserApi
    // reference comes from.
    instance.purserApi = purserApiProvider.get();
  }

  public static MembersInjector<OwnedProductsService> create(
      MembersInjector<UncachedService<OwnedProducts, String>> supertypeInjector,
      Provider<PurserApi> purserApiProvider) {
    return new OwnedProductsService_MembersInjector(supertypeInjector, purserApiProvider);
  }
}
