/*
 * Fills a WelcomeVideoActivity's cacheProxy field with the HttpProxyCacheServer from its provider,
 * after the BaseActivity injector has filled the inherited fields; create only wraps the
 * constructor.
 */
package uk.co.valroro.activity.startup;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.danikula.videocache.HttpProxyCacheServer;
import uk.co.valroro.activity.BaseActivity;

public final class WelcomeVideoActivityMembersInjector
    implements MembersInjector<WelcomeVideoActivity> {
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<HttpProxyCacheServer> cacheProxyProvider;

  public WelcomeVideoActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<HttpProxyCacheServer> cacheProxyProvider) {
    // Checked only when assertions are enabled; a null argument otherwise fails later in
    // injectMembers.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert cacheProxyProvider != null;
    this.cacheProxyProvider = cacheProxyProvider;
  }

  @Override
  public void injectMembers(WelcomeVideoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // One get() per injection; whether separate activities share one proxy server depends on how
    // the provider is bound.
    instance.cacheProxy = cacheProxyProvider.get();
  }

  public static MembersInjector<WelcomeVideoActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<HttpProxyCacheServer> cacheProxyProvider) {
    return new WelcomeVideoActivityMembersInjector(membersInjector, cacheProxyProvider);
  }
}
