/*
 * Dagger members injector for WallPagerImmersiveActivity. injectMembers rejects a null instance,
 * runs the BaseActivity injector for the inherited fields, then sets the posts service and the
 * PnManager. createInjector only forwards to the constructor.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.api.service.ImmersivePostsService;
import uk.co.valroro.deeplink.pn.PnManager;

public final class WallPagerImmersiveActivityMembersInjector implements MembersInjector<WallPagerImmersiveActivity> {
  private final MembersInjector<BaseActivity> parentInjector;
  private final Provider<ImmersivePostsService> immersivePostsProvider;
  private final Provider<PnManager> deeplinkProvider;

  /**
   * The asserts act only with Java assertions enabled; otherwise null arguments are stored
   * unchecked.
   */
  public WallPagerImmersiveActivityMembersInjector(MembersInjector<BaseActivity> parentInjector, Provider<ImmersivePostsService> immersivePostsProvider, Provider<PnManager> deeplinkProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert immersivePostsProvider != null;
    this.immersivePostsProvider = immersivePostsProvider;
    assert deeplinkProvider != null;
    this.deeplinkProvider = deeplinkProvider;
  }

  @Override
  public void injectMembers(WallPagerImmersiveActivity instance) {    if (instance == null) {      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The field names differ from the provider names: immersivePostsProvider feeds postsService,
    // and deeplinkProvider feeds pnManager.
    instance.postsService = immersivePostsProvider.get();
    instance.pnManager = deeplinkProvider.get();
  }

  public static MembersInjector<WallPagerImmersiveActivity> createInjector(MembersInjector<BaseActivity> parentInjector, Provider<ImmersivePostsService> immersivePostsProvider, Provider<PnManager> deeplinkProvider) {  
    return new WallPagerImmersiveActivityMembersInjector(parentInjector, immersivePostsProvider, deeplinkProvider);
  }
}
