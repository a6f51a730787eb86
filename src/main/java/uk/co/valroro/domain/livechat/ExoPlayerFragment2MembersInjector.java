/*
 * Fills the injectable fields of an ExoPlayerFragment2 from nine providers plus a Fragment-level
 * members injector. The providers are captured once at construction, either directly or through
 * the static create factory, and are kept for the injector's life. Each injectMembers call first
 * lets the Fragment injector populate the base-class members, then pulls one value from every
 * provider into the matching fragment field. Nothing is cached here, so every injection asks the
 * providers again.
 */
package uk.co.valroro.domain.livechat;

import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.media.LiveStreamTracker;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.ChatRepository;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.subscription.SubscriptionStatusManager;

public final class ExoPlayerFragment2MembersInjector implements MembersInjector<ExoPlayerFragment2> {
    private final MembersInjector<Fragment> fragmentMembersInjector;
    private final Provider<UserHelper> userHelper;
    private final Provider<Context> applicationContext;
    private final Provider<SubscriptionStatusManager> subscriptionManager;
    /**
     * The pairing of provider to fragment field is fixed only in injectMembers: objectRepository
     * feeds chatRepository, coreRepository feeds liveStreamRepository, kernelService feeds
     * discipleLogger, cacheRepository feeds broadcastFactory and applicationSettings feeds
     * liveStreamTracker.
     */
    private final Provider<ChatRepository<Object>> objectRepository;
    private final Provider<LiveStreamRepository> coreRepository;
    private final Provider<ConfigurationServiceUncached> configurationService;
    private final Provider<DiscipleLogger> kernelService;
    private final Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> cacheRepository;
    private final Provider<LiveStreamTracker> applicationSettings;

    public ExoPlayerFragment2MembersInjector(
            MembersInjector<Fragment> fragmentMembersInjector, Provider<UserHelper> userHelper, Provider<Context> applicationContext, Provider<SubscriptionStatusManager> subscriptionManager, Provider<ChatRepository<Object>> objectRepository, Provider<LiveStreamRepository> coreRepository, Provider<ConfigurationServiceUncached> configurationService, Provider<DiscipleLogger> kernelService, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> cacheRepository, Provider<LiveStreamTracker> applicationSettings) {
        // These asserts run only when the JVM has assertions enabled. Without them a null provider
        // is stored silently, and the failure surfaces as a NullPointerException at the first
        // injectMembers call.
        assert fragmentMembersInjector != null;
        this.fragmentMembersInjector = fragmentMembersInjector;
        assert userHelper != null;
        this.userHelper = userHelper;
        assert applicationContext != null;
        this.applicationContext = applicationContext;
        assert subscriptionManager != null;
        this.subscriptionManager = subscriptionManager;
        assert objectRepository != null;
        this.objectRepository = objectRepository;
        assert coreRepository != null;
        this.coreRepository = coreRepository;
        assert configurationService != null;
        this.configurationService = configurationService;
        assert kernelService != null;
        this.kernelService = kernelService;
        assert cacheRepository != null;
        this.cacheRepository = cacheRepository;
        assert applicationSettings != null;
        this.applicationSettings = applicationSettings;
    }

    @Override
    public void injectMembers(ExoPlayerFragment2 instance) {
        // A null target is rejected before the base injector or any provider is touched, so no
        // get() runs for a call that cannot succeed.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members go first, so one call populates the whole object, starting at the
        // Fragment level before the ExoPlayerFragment2 fields below.
        fragmentMembersInjector.injectMembers(instance);
        // get() is called on each injection, so injecting two fragments asks each provider twice.
        // Whether the fragments receive the same object depends on the provider's own binding.
        instance.userHelper = userHelper.get();
        instance.applicationContext = applicationContext.get();
        instance.subscriptionStatusManager = subscriptionManager.get();
        instance.chatRepository = objectRepository.get();
        instance.liveStreamRepository = coreRepository.get();
        instance.configurationService = configurationService.get();
        instance.discipleLogger = kernelService.get();
        instance.broadcastFactory = cacheRepository.get();
        instance.liveStreamTracker = applicationSettings.get();
    }

    /**
     * Static factory taking the same parameters in the same order as the constructor; it only
     * wraps construction, so both paths behave identically.
     */
    public static MembersInjector<ExoPlayerFragment2> create(
            MembersInjector<Fragment> fragmentMembersInjector, Provider<UserHelper> userHelper, Provider<Context> applicationContext, Provider<SubscriptionStatusManager> subscriptionManager, Provider<ChatRepository<Object>> objectRepository, Provider<LiveStreamRepository> coreRepository, Provider<ConfigurationServiceUncached> configurationService, Provider<DiscipleLogger> kernelService, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> cacheRepository, Provider<LiveStreamTracker> applicationSettings) {
        return new ExoPlayerFragment2MembersInjector(
                fragmentMembersInjector, userHelper, applicationContext, subscriptionManager, objectRepository, coreRepository, configurationService, kernelService, cacheRepository, applicationSettings);
    }
}
