/*
 * Injects a MagicLinkCodeActivity. The BaseActivity injector sets the inherited fields, then
 * magicSessionsService is read from its provider on each injectMembers call.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.MagicSessionsService;

public final class MagicLinkCodeActivityMembersInjector
    implements MembersInjector<MagicLinkCodeActivity> {
  private final MembersInjector<BaseActivity> activityInjector;
  private final Provider<MagicSessionsService> magicSessionsServiceProvider;

  public MagicLinkCodeActivityMembersInjector(MembersInjector<BaseActivity> activityInjector,
      Provider<MagicSessionsService> magicSessionsServiceProvider) {
    // Only checked when assertions are enabled. Otherwise a null provider is stored and fails at
    // get().
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert magicSessionsServiceProvider != null;
    this.magicSessionsServiceProvider = magicSessionsServiceProvider;
  }

  @Override
  public void injectMembers(MagicLinkCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent runs first. If it throws, magicSessionsService stays unassigned.
    activityInjector.injectMembers(instance);
    instance.magicSessionsService = magicSessionsServiceProvider.get();
  }

  /**
   * Returns a new injector each time, wrapping the same two arguments as the constructor.
   */
  public static MembersInjector<MagicLinkCodeActivity> create(
      MembersInjector<BaseActivity> activityInjector,
      Provider<MagicSessionsService> magicSessionsServiceProvider) {
    return new MagicLinkCodeActivityMembersInjector(activityInjector, magicSessionsServiceProvider);
  }
}
