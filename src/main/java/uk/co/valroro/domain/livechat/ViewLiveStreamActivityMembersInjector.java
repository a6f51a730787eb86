package uk.co.valroro.domain.livechat;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.application.media.LiveStreamTracker;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.ChatRepository;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver;

/**
 * Works like the fragment injectors but delegates to the BaseActivity injector and then sets five
 * fields.
 */
public final class ViewLiveStreamActivityMembersInjector implements MembersInjector<ViewLiveStreamActivity> {
    private final MembersInjector<BaseActivity> activityMembersInjector;
    private final Provider<DiscipleLogger> kernelService;
    private final Provider<LiveStreamRepository> coreRepository;
    private final Provider<ChatRepository<Object>> objectRepository;
    private final Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> cacheRepository;
    private final Provider<LiveStreamTracker> applicationSettings;

    public ViewLiveStreamActivityMembersInjector(
            MembersInjector<BaseActivity> activityMembersInjector, Provider<DiscipleLogger> kernelService, Provider<LiveStreamRepository> coreRepository, Provider<ChatRepository<Object>> objectRepository, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> cacheRepository, Provider<LiveStreamTracker> applicationSettings) {
        // These asserts run only when assertions are enabled. A null provider otherwise fails
        // later, when injectMembers calls get().
        assert activityMembersInjector != null;
        this.activityMembersInjector = activityMembersInjector;
        assert kernelService != null;
        this.kernelService = kernelService;
        assert coreRepository != null;
        this.coreRepository = coreRepository;
        assert objectRepository != null;
        this.objectRepository = objectRepository;
        assert cacheRepository != null;
        this.cacheRepository = cacheRepository;
        assert applicationSettings != null;
        this.applicationSettings = applicationSettings;
    }

    @Override
    public void injectMembers(ViewLiveStreamActivity instance) {
        // Throws before any field is set, so a null instance never ends up partly injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // BaseActivity members are injected before the fields below. Keep this order so the
        // subclass assignments come last.
        activityMembersInjector.injectMembers(instance);
        // Fields are matched by type, not provider name: kernelService gives the logger,
        // cacheRepository the broadcast factory, and applicationSettings the tracker.
        instance.discipleLogger = kernelService.get();
        instance.liveStreamRepository3 = coreRepository.get();
        instance.chatRepository3 = objectRepository.get();
        instance.broadcastFactory = cacheRepository.get();
        instance.liveStreamTracker3 = applicationSettings.get();
    }

    public static MembersInjector<ViewLiveStreamActivity> create(
            MembersInjector<BaseActivity> activityMembersInjector, Provider<DiscipleLogger> kernelService, Provider<LiveStreamRepository> coreRepository, Provider<ChatRepository<Object>> objectRepository, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> cacheRepository, Provider<LiveStreamTracker> applicationSettings) {
        return new ViewLiveStreamActivityMembersInjector(
                activityMembersInjector, kernelService, coreRepository, objectRepository, cacheRepository, applicationSettings);
    }
}
