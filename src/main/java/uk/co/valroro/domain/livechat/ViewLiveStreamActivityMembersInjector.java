/*
 * Fills the injectable fields of a ViewLiveStreamActivity: a logger, live-stream and chat
 * repositories, a broadcast receiver factory and a stream tracker. Five providers and a
 * BaseActivity members injector are captured at construction, either directly or through create.
 * injectMembers first delegates to the BaseActivity injector for inherited members, then pulls one
 * value from each provider into the activity field of the same role. The providers are queried
 * afresh on every call.
 */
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

public final class ViewLiveStreamActivityMembersInjector implements MembersInjector<ViewLiveStreamActivity> {
    /**
     * Populates members declared at the BaseActivity level. It is called before this class sets
     * its own fields, so a single injectMembers call covers the whole hierarchy.
     */
    private final MembersInjector<BaseActivity> activityMembersInjector;
    private final Provider<DiscipleLogger> loggerProvider;
    private final Provider<LiveStreamRepository> liveStreamRepositoryProvider;
    private final Provider<ChatRepository<Object>> chatRepositoryProvider;
    private final Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> broadcastFactoryProvider;
    private final Provider<LiveStreamTracker> liveStreamTrackerProvider;

    public ViewLiveStreamActivityMembersInjector(
            MembersInjector<BaseActivity> activityMembersInjector, Provider<DiscipleLogger> loggerProvider, Provider<LiveStreamRepository> liveStreamRepositoryProvider, Provider<ChatRepository<Object>> chatRepositoryProvider, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> broadcastFactoryProvider, Provider<LiveStreamTracker> liveStreamTrackerProvider) {
        // These asserts are active only with assertions enabled; otherwise a null provider is kept
        // and fails with a NullPointerException on the first injection.
        assert activityMembersInjector != null;
        this.activityMembersInjector = activityMembersInjector;
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert liveStreamRepositoryProvider != null;
        this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
        assert chatRepositoryProvider != null;
        this.chatRepositoryProvider = chatRepositoryProvider;
        assert broadcastFactoryProvider != null;
        this.broadcastFactoryProvider = broadcastFactoryProvider;
        assert liveStreamTrackerProvider != null;
        this.liveStreamTrackerProvider = liveStreamTrackerProvider;
    }

    @Override
    public void injectMembers(ViewLiveStreamActivity instance) {
        // Rejecting null first means neither the base injector nor any provider is invoked for an
        // unusable target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        activityMembersInjector.injectMembers(instance);
        // The five assignments do not depend on each other. Every get() runs on every injection,
        // so two activities injected by the same injector trigger two calls per provider.
        instance.discipleLogger = loggerProvider.get();
        instance.liveStreamRepository = liveStreamRepositoryProvider.get();
        instance.chatRepository = chatRepositoryProvider.get();
        instance.broadcastFactory = broadcastFactoryProvider.get();
        instance.liveStreamTracker = liveStreamTrackerProvider.get();
    }

    /**
     * Static factory mirroring the constructor's parameter order; it only wraps construction.
     */
    public static MembersInjector<ViewLiveStreamActivity> create(
            MembersInjector<BaseActivity> activityMembersInjector, Provider<DiscipleLogger> loggerProvider, Provider<LiveStreamRepository> liveStreamRepositoryProvider, Provider<ChatRepository<Object>> chatRepositoryProvider, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> broadcastFactoryProvider, Provider<LiveStreamTracker> liveStreamTrackerProvider) {
        return new ViewLiveStreamActivityMembersInjector(
                activityMembersInjector, loggerProvider, liveStreamRepositoryProvider, chatRepositoryProvider, broadcastFactoryProvider, liveStreamTrackerProvider);
    }
}
