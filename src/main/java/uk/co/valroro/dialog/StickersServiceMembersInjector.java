/*
 * Dagger members injector for StickerPagerView that sets only stickersService. It has no supertype
 * injector, so injectMembers checks for a null target and then assigns one value from the
 * provider's get(). Each call to create builds a new injector around the given provider.
 */
package uk.co.valroro.dialog;

import uk.co.valroro.api.service.StickersService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StickersServiceMembersInjector implements MembersInjector<StickerPagerView> {
  private final Provider<StickersService> stickersServiceProvider;
  public StickersServiceMembersInjector(Provider<StickersService> stickersServiceProvider) {
    assert stickersServiceProvider != null;
    this.stickersServiceProvider = stickersServiceProvider;
  }
  @Override
  public void injectMembers(StickerPagerView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.stickersService = stickersServiceProvider.get();
  }
  public static MembersInjector<StickerPagerView> create(Provider<StickersService> stickersServiceProvider) {
    return new StickersServiceMembersInjector(stickersServiceProvider);
  }
}
