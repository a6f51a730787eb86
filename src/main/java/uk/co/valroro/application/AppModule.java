/*
 * Builds the app's shared objects for injection and, as soon as it is constructed, starts logging,
 * crash reporting and AppsFlyer attribution. The constructor needs the application and must finish
 * before any provider is used, because the providers read resources, the package name and the
 * tracker from that application. Most provide methods build a new object on every call, while
 * provideApplication and provideContext return the one held application. Factory classes such as
 * ApplicationFactory and LocalStoreFactory call these methods. The live stream chain runs from
 * provideBackendKernel and provideModelConverter into provideModelRepository, whose repository
 * provideLocalStore wraps in a session.
 */
package uk.co.valroro.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.util.Map;

import io.fabric.sdk.android.Fabric;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.application.media.AnalyticsListener;
import uk.co.valroro.application.media.AppState;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.disciple.backend.kernel.BackendKernel;
import uk.co.valroro.disciple.backend.service.livestream.WrapAndroidCapacitor;
import uk.co.valroro.disciple.core.kernel.concurrent.KernelCallback;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamCapacitor;
import uk.co.valroro.disciple.core.repository.livestream.LiveStreamRepositoryImpl;
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServicePresenter;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;
import uk.co.valroro.helpers.ConfigHelper;
import uk.co.valroro.helpers.LinkHelper;
import uk.co.valroro.helpers.PermissionHelper;
import uk.co.valroro.helpers.StringProvider;
import uk.co.valroro.helpers.ToastHelper;
import uk.co.valroro.helpers.UiHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.session.LiveStreamSession;
import uk.co.valroro.livestream.impl.LiveStreamSessionImpl;
import uk.co.valroro.r.DiscipleLocationService;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.playback.ProgressTracker;
import uk.co.valroro.queue.TaskQueue;
import uk.co.valroro.windowcleanerap.R;

public class AppModule {
    /**
     * The application given to the constructor; it serves as both the Application and the Context,
     * and also supplies resources, the package name and the tracker field.
     */
    private final DiscipleApplication application;

    public AppModule(DiscipleApplication application) {
        Logger2.init();
        this.application = application;
        // Crashlytics is registered through Fabric before setBuildProperties runs, so the
        // Crashlytics.setString keys set there go to a kit that is already running.
        Fabric.with(application, new Crashlytics());
        initAppsFlyer(application);
        setBuildProperties();

        Logger2.init();
    }

    /**
     * Reads the AppsFlyer key from a string resource and passes it to init with a listener whose
     * callbacks all do nothing. init runs before startTracking, so tracking starts with the key
     * already set.
     */
    private void initAppsFlyer(DiscipleApplication application) {
        // Attribution callbacks are received but not acted upon.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };

        String appsFlyerKey = application.getResources().getString(R.string.appsflyer_key);
        AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListener, application);
        AppsFlyerLib.getInstance().startTracking(application);
    }

    /**
     * Attaches fixed build labels to every crash report as Crashlytics custom keys.
     */
    private void setBuildProperties() {
        Crashlytics.setString("BuildTime", "---");
        Crashlytics.setString("GitBranch", "v2.61");
        Crashlytics.setString("GitSha", "9ac3a0803");
    }

    Application provideApplication() {
        return application;
    }

    ExceptionHandler provideExceptionHandler() {
        return new ExceptionHandler();
    }

    Context provideContext() {
        return application;
    }

    Resources provideResources() {
        return application.getResources();
    }

    /**
     * Calls AuthenticationToken.load with the application on every call instead of keeping one
     * token in this module.
     */
    AuthenticationToken provideAuthenticationToken() {
        return AuthenticationToken.load(application);
    }

    PnManager provideDeepLinkHandler() {
        return new PnManager();
    }

    /**
     * Builds the task queue from the application and the given Gson; provideEventTracker wraps the
     * queue it receives in a ProgressTracker.
     */
    TaskQueue provideTaskQueue(Gson gson) {
        return TaskQueue.create(application, gson);
    }

    ProgressTracker provideEventTracker(TaskQueue taskQueue, Application application) {
        return new ProgressTracker(taskQueue);
    }

    /**
     * Each call creates a new HttpProxyCacheServer on the application, so two calls give two
     * separate video cache proxies.
     */
    public HttpProxyCacheServer provideVideoCache() {
        return new HttpProxyCacheServer(application);
    }

    /**
     * Events that carry a parameter map go to both Logger2 and AppsFlyer. Events that carry a
     * single int value go to Logger2 only, because AppsFlyer is not called in that overload.
     */
    AnalyticsListener provideAnalyticsListener() {
        return new AnalyticsListener() {
            @Override
            public void logEvent(String event, Map<String, Object> params) {
                Logger2.logEvent(event, params);
                AppsFlyerLib.getInstance().trackEvent(application, event, params);
            }


            @Override
            public void logEvent(String event, int value) {
                Logger2.logEvent(event, value);
            }
        };
    }

    ToastHelper provideToastHelper() {
        return new ToastHelper();
    }

    FmNotificationMsgSubject provideLocalStoreEvents() {
        return new FmNotificationMsgSubject();
    }


    EventPublisher provideEventPublisher() {
        return new EventPublisher();
    }

    ConfigHelper provideHelper(){
        return new ConfigHelper();
    }


    DiscipleLocationService provideRouteHelper() {
        return new DiscipleLocationService();
    }

    PermissionHelper providePermissionHelper() {
        return new PermissionHelper();
    }

    UiHelper provideUiHelper() {
        return new UiHelper();
    }


    Tracker provideTracker() {
        // Looks up the xml resource named global_tracker by name in the app's own package;
        // Android's getIdentifier returns 0 when no resource has that name. The id is then passed
        // to newTracker on the application's tracker field.
        int analyticsResId = application.getResources().getIdentifier("global_tracker", "xml", application.getPackageName());
        return application.tracker.newTracker(analyticsResId);

    }


    AppState provideTrackerListener(Tracker tracker) {
        // Returns an anonymous AppState that overrides nothing.
        return new AppState() {};
    }


    LinkHelper provideLinkHelper() {
        return new LinkHelper();
    }

    /**
     * Parsing is left entirely to the given parser, which reads its data through the application.
     */
    JsonConfiguration provideJsonConfiguration( JsonConfigurationParser jcp) {
        return jcp.getData(application);
    }


    StringProvider provideStringProvider(){
        return new StringProvider(application.getResources());
    }

    /**
     * The DiscipleLogger type is satisfied by a new BackendKernel; provideModelRepository takes a
     * DiscipleLogger as its backendKernel argument.
     */
    public DiscipleLogger provideBackendKernel() {
        return new BackendKernel();
    }

    /**
     * Returns a factory that, on each provide call, wraps the given LiveStreamCapacitor in a new
     * WrapAndroidCapacitor, which acts as the DiscipleBroadcastReceiver.
     */
    public BroadcastReceiverFactory<DiscipleBroadcastReceiver> provideModelConverter() {
        return new BroadcastReceiverFactory<DiscipleBroadcastReceiver>() {
            @Override
            public DiscipleBroadcastReceiver provide(LiveStreamCapacitor capacitor) {
                return new WrapAndroidCapacitor(capacitor);
            }
        };
    }


    /**
     * Builds the live stream repository from the kernel, storage, messaging service and receiver
     * factory. The HD lookup is a function that asks configurationService for its latest
     * configuration each time it runs. An id is therefore resolved against the configuration
     * current at lookup time, not a copy taken when the repository was built. A new KernelCallback
     * is created for every repository.
     */
    public LiveStreamRepository provideModelRepository(DiscipleLogger backendKernel, LocalDataStorage localDataStorage, MessagingService messagingService, ConfigurationServiceUncached configurationService, BroadcastReceiverFactory<DiscipleBroadcastReceiver> broadcastReceiverFactorySpecificByViewCloudinaryException) {
        return new LiveStreamRepositoryImpl<>(backendKernel, localDataStorage, messagingService, broadcastReceiverFactorySpecificByViewCloudinaryException, new Function1<String, String>() {
            public String invoke(String id) {
                return configurationService.getLatestConfiguration().getHdForId(id);
            }
        }, new KernelCallback());
    }

    /**
     * Binds a new session to the application and the given repository; LocalStoreFactory calls
     * this method on each of its own get calls.
     */
    LiveStreamSession provideLocalStore(LiveStreamRepository repository) {
        return new LiveStreamSessionImpl(application, repository);
    }

    MediaPlayerServicePresenter provideRepositoryHandler(MusicRepository musicRepository){
        return new MediaPlayerServicePresenter(musicRepository);
    }
}
