/*
 * Dagger members injector for StickerPackPagerAdapter: injectMembers rejects a null target, runs
 * the PagerAdapter supertype injector, then assigns purserApi from one get() on its provider per
 * call. The constructor's null checks are assertions, so they are active only when assertions are
 * enabled. create passes its arguments unchanged to the constructor.
 */
package uk.co.valroro.dialog;

import uk.co.valroro.api.PurserApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PurserApiMembersInjector implements MembersInjector<StickerPackPagerAdapter> {
  private final MembersInjector<android.support.v4.view.PagerAdapter> fragmentInjector;
  private final Provider<PurserApi> purserApiProvider;
  public PurserApiMembersInjector(
      MembersInjector<android.support.v4.view.PagerAdapter> fragmentInjector, 
      Provider<PurserApi> purserApiProvider) {
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert purserApiProvider != null;
    this.purserApiProvider = purserApiProvider;
  }
  @Override
  public void injectMembers(StickerPackPagerAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragmentInjector.injectMembers(instance);
    instance.purserApi = purserApiProvider.get();
  }
  public static MembersInjector<StickerPackPagerAdapter> create(MembersInjector<android.support.v4.view.PagerAdapter> fragmentInjector, Provider<PurserApi> purserApiProvider) {
    return new PurserApiMembersInjector(fragmentInjector, purserApiProvider);
  }
}
