/*
 * Sets StickersService's fields from outside: a null check, then the supertype injector for
 * UncachedService<StickerPacksResponse, Void>, then stickersApi from its provider.
 * StickersService's own constructor also runs injection through the application component.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.StickersApi;
import uk.co.valroro.api.response.StickerPacksResponse;

/**
 * Fills the injected fields of StickersService: the UncachedService fields first, then its own.
 */
public final class StickersService_MembersInjector implements MembersInjector<StickersService> {
  private final MembersInjector<UncachedService<StickerPacksResponse, Void>> supertypeInjector;
  /**
   * Source of the StickersApi that doWork calls getStickerPacks on.
   */
  private final Provider<StickersApi> stickersApiProvider;

  public StickersService_MembersInjector(
      MembersInjector<UncachedService<StickerPacksResponse, Void>> supertypeInjector,
      Provider<StickersApi> stickersApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.stickersApiProvider = stickersApiProvider;
  }

  @Override
  public void injectMembers(StickersService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Supertype fields are already set by this point, following JSR-330 order.
    instance.stickersApi = stickersApiProvider.get();
  }

  public static MembersInjector<StickersService> create(
      MembersInjector<UncachedService<StickerPacksResponse, Void>> supertypeInjector,
      Provider<StickersApi> stickersApiProvider) {
    return new StickersService_MembersInjector(supertypeInjector, stickersApiProvider);
  }
}
