/*
 * Injects a MagicLinkEmailActivity in two steps: the BaseActivity injector handles the inherited
 * fields, then the MagicLinksService provider fills magicLinksService. This happens once per
 * injectMembers call.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.MagicLinksService;

public final class MagicLinkEmailActivityMembersInjector
    implements MembersInjector<MagicLinkEmailActivity> {
  private final MembersInjector<BaseActivity> activityInjector;
  private final Provider<MagicLinksService> magicLinksServiceProvider;

  public MagicLinkEmailActivityMembersInjector(MembersInjector<BaseActivity> activityInjector,
      Provider<MagicLinksService> magicLinksServiceProvider) {
    // Guards take effect only with assertions enabled. A null provider otherwise throws later, in
    // injectMembers.
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert magicLinksServiceProvider != null;
    this.magicLinksServiceProvider = magicLinksServiceProvider;
  }

  @Override
  public void injectMembers(MagicLinkEmailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Ordering matters. An exception here leaves magicLinksService unset.
    activityInjector.injectMembers(instance);
    instance.magicLinksService = magicLinksServiceProvider.get();
  }

  /**
   * Static factory, identical in effect to calling the constructor.
   */
  public static MembersInjector<MagicLinkEmailActivity> create(
      MembersInjector<BaseActivity> activityInjector,
      Provider<MagicLinksService> magicLinksServiceProvider) {
    return new MagicLinkEmailActivityMembersInjector(activityInjector, magicLinksServiceProvider);
  }
}
