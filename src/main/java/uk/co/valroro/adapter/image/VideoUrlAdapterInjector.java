/*
 * Each injectMembers call queries all three providers afresh, configuration service first, then
 * subscription manager, then video URL service, and writes the results straight into the adapter's
 * fields. The providers and the parent injector are fixed at construction and never changed, so
 * one injector instance can serve many adapters.
 */
package uk.co.valroro.adapter.image;

import android.support.v4.view.PagerAdapter;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * Sets three service fields on an ImmersiveWallPagerAdapter after the PagerAdapter injector has run on the
 * same instance.
 */
public final class VideoUrlAdapterInjector
implements dagger.MembersInjector<ImmersiveWallPagerAdapter> {
private final dagger.MembersInjector<PagerAdapter> parentInjector;

private final javax.inject.Provider<ConfigurationServiceUncached> configurationService;

private final javax.inject.Provider<SubscriptionStatusManager> subscriptionManager;

private final javax.inject.Provider<VideoUrlService> videoUrlService;

  public VideoUrlAdapterInjector(dagger.MembersInjector<PagerAdapter> parentInjector, 
      javax.inject.Provider<ConfigurationServiceUncached> configurationService, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<VideoUrlService> videoUrlService) {
    // Null checks run only with assertions enabled; in a normal run a null provider passes here
    // and throws at the first injectMembers call.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert configurationService != null;
    this.configurationService = configurationService;
    assert subscriptionManager != null;
    this.subscriptionManager = subscriptionManager;
    assert videoUrlService != null;
    this.videoUrlService = videoUrlService;
  }

  @Override
  public void injectMembers(ImmersiveWallPagerAdapter instance) {
    // A null adapter is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    instance.configurationService = configurationService.get();
    instance.subscriptionManager = subscriptionManager.get();
    instance.videoUrlService = videoUrlService.get();
  }

  /**
   * Static factory returning the injector as the MembersInjector interface; it adds nothing beyond
   * the constructor.
   */
  public static dagger.MembersInjector<ImmersiveWallPagerAdapter> create(dagger.MembersInjector<PagerAdapter> parentInjector, 
      javax.inject.Provider<ConfigurationServiceUncached> configurationService, 
      javax.inject.Provider<SubscriptionStatusManager> subscriptionManager, 
      javax.inject.Provider<VideoUrlService> videoUrlService) {
    return new VideoUrlAdapterInjector(parentInjector, configurationService, subscriptionManager, videoUrlService);
  }
}
