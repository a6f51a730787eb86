/*
 * Fills the dependency fields of an ArtistBroadcastActivity for Dagger. The constructor, or the
 * equivalent create factory, takes a MembersInjector for BaseActivity plus eleven javax.inject
 * Providers and only stores them. injectMembers first runs the BaseActivity injector, then pulls
 * one object from each Provider into a matching activity field. The injector holds nothing but
 * those providers, so one instance can serve any number of activities, and every call asks each
 * provider again.
 */
package uk.co.valroro.domain.livechat;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.CreateLiveStreamService;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.ChatRepository;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver;
import uk.co.valroro.helpers.OrientationMonitor;
import uk.co.valroro.helpers.PermissionHelper;
import uk.co.valroro.livebroadcast.BroadcastSettings;
import uk.co.valroro.livebroadcast.LiveBroadcastManager;
import uk.co.valroro.session.LiveStreamSession;

public final class ArtistBroadcastActivity_MembersInjector implements MembersInjector<ArtistBroadcastActivity> {

    /**
     * Fills the fields declared on BaseActivity; it runs before any of the subclass fields below
     * are set.
     */
    private final MembersInjector<BaseActivity> parentMembersInjector;

    /**
     * The field each provider fills is fixed in injectMembers; this one's DiscipleLogger goes into
     * discipleLogger.
     */
    private final Provider<DiscipleLogger> kernelSettingsProvider;

    /**
     * Its LiveBroadcastManager is stored in the activity's nanoWrapper field.
     */
    private final Provider<LiveBroadcastManager> liveBroadcastManagerProvider;

    /**
     * Its LiveStreamSession is stored in artistStreamMessenger.
     */
    private final Provider<LiveStreamSession> liveStreamSessionProvider;

    private final Provider<CreateLiveStreamService> createLiveStreamServiceProvider;

    private final Provider<LiveStreamRepository> streamStatusRepositoryProvider;

    /**
     * Typed as ChatRepository<Object>, so the activity's chatRepository field must be assignable
     * from exactly that parameterised type.
     */
    private final Provider<ChatRepository<Object>> resultRepositoryProvider;

    /**
     * Supplies the BroadcastReceiverFactory that is stored in broadcastFactory.
     */
    private final Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> pagedRepositoryProvider;

    /**
     * Its BroadcastSettings is stored in bandwidthSubject.
     */
    private final Provider<BroadcastSettings> broadcastSettingsProvider;

    private final Provider<DiscipleApi> apiProvider;

    /**
     * Its OrientationMonitor is stored in sensorOrientationChecker, and the PermissionHelper below
     * goes into permissionHelper.
     */
    private final Provider<OrientationMonitor> appUtilsProvider;

    private final Provider<PermissionHelper> preferenceHelperProvider;

    /**
     * Nothing is fetched here, so building the injector creates none of the dependencies; they are
     * first requested in injectMembers.
     */
    public ArtistBroadcastActivity_MembersInjector(
            MembersInjector<BaseActivity> parentMembersInjector,
            Provider<DiscipleLogger> kernelSettingsProvider,
            Provider<LiveBroadcastManager> liveBroadcastManagerProvider,
            Provider<LiveStreamSession> liveStreamSessionProvider,
            Provider<CreateLiveStreamService> createLiveStreamServiceProvider,
            Provider<LiveStreamRepository> streamStatusRepositoryProvider,
            Provider<ChatRepository<Object>> resultRepositoryProvider,
            Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> pagedRepositoryProvider,
            Provider<BroadcastSettings> broadcastSettingsProvider,
            Provider<DiscipleApi> apiProvider,
            Provider<OrientationMonitor> appUtilsProvider,
            Provider<PermissionHelper> preferenceHelperProvider) {
        // These asserts run only when the JVM has assertions enabled; without them a null argument
        // is stored and surfaces as a NullPointerException at the first injectMembers call.
        assert parentMembersInjector != null;
        this.parentMembersInjector = parentMembersInjector;
        assert kernelSettingsProvider != null;
        this.kernelSettingsProvider = kernelSettingsProvider;
        assert liveBroadcastManagerProvider != null;
        this.liveBroadcastManagerProvider = liveBroadcastManagerProvider;
        assert liveStreamSessionProvider != null;
        this.liveStreamSessionProvider = liveStreamSessionProvider;
        assert createLiveStreamServiceProvider != null;
        this.createLiveStreamServiceProvider = createLiveStreamServiceProvider;
        assert streamStatusRepositoryProvider != null;
        this.streamStatusRepositoryProvider = streamStatusRepositoryProvider;
        assert resultRepositoryProvider != null;
        this.resultRepositoryProvider = resultRepositoryProvider;
        assert pagedRepositoryProvider != null;
        this.pagedRepositoryProvider = pagedRepositoryProvider;
        assert broadcastSettingsProvider != null;
        this.broadcastSettingsProvider = broadcastSettingsProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert appUtilsProvider != null;
        this.appUtilsProvider = appUtilsProvider;
        assert preferenceHelperProvider != null;
        this.preferenceHelperProvider = preferenceHelperProvider;
    }

    @Override
    public void injectMembers(ArtistBroadcastActivity instance) {
        // A null activity is rejected before any provider is called, so no dependency is created
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The parent injector goes first, so the BaseActivity fields are in place before the
        // subclass fields are assigned.
        parentMembersInjector.injectMembers(instance);
        // Each get() runs once per injection; whether it hands back a new object or a shared one
        // depends on the Provider passed in, not on this class.
        instance.discipleLogger = kernelSettingsProvider.get();
        instance.nanoWrapper = liveBroadcastManagerProvider.get();
        instance.artistStreamMessenger = liveStreamSessionProvider.get();
        instance.createLiveStreamService = createLiveStreamServiceProvider.get();
        instance.liveStreamRepository = streamStatusRepositoryProvider.get();
        instance.chatRepository = resultRepositoryProvider.get();
        instance.broadcastFactory = pagedRepositoryProvider.get();
        instance.bandwidthSubject = broadcastSettingsProvider.get();
        instance.discipleApi = apiProvider.get();
        instance.sensorOrientationChecker = appUtilsProvider.get();
        instance.permissionHelper = preferenceHelperProvider.get();
    }

    /**
     * Same as calling the constructor with these twelve arguments in the same order.
     */
    public static MembersInjector<ArtistBroadcastActivity> create(
            MembersInjector<BaseActivity> parentMembersInjector,
            Provider<DiscipleLogger> kernelSettingsProvider,
            Provider<LiveBroadcastManager> liveBroadcastManagerProvider,
            Provider<LiveStreamSession> liveStreamSessionProvider,
            Provider<CreateLiveStreamService> createLiveStreamServiceProvider,
            Provider<LiveStreamRepository> streamStatusRepositoryProvider,
            Provider<ChatRepository<Object>> resultRepositoryProvider,
            Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> pagedRepositoryProvider,
            Provider<BroadcastSettings> broadcastSettingsProvider,
            Provider<DiscipleApi> apiProvider,
            Provider<OrientationMonitor> appUtilsProvider,
            Provider<PermissionHelper> preferenceHelperProvider) {
        return new ArtistBroadcastActivity_MembersInjector(
                parentMembersInjector,
                kernelSettingsProvider,
                liveBroadcastManagerProvider,
                liveStreamSessionProvider,
                createLiveStreamServiceProvider,
                streamStatusRepositoryProvider,
                resultRepositoryProvider,
                pagedRepositoryProvider,
                broadcastSettingsProvider,
                apiProvider,
                appUtilsProvider,
                preferenceHelperProvider);
    }
}
