/*
 * Factory methods that assemble the app's networking and data layers. Two HTTP stacks are built
 * side by side: a Retrofit 1 RestAdapter over a cached OkHttp 2 client, and a Retrofit 2 instance
 * over its own okhttp3 client that returns RxJava 2 or synchronous calls. Both stacks share the
 * Gson built by createGson, with custom adapters for dates, image versions, archive listings,
 * unread counts, hashtag search results and configuration. The methods must be called in
 * dependency order. The cache feeds the OkHttp client, which feeds the token-aware Client, which
 * feeds the RestAdapter that creates the API interfaces. Retrofit 2 services are wrapped in
 * service implementations and then repositories, and a PubNub factory and messaging service are
 * wired from configuration and the current user.
 */
package uk.co.valroro.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubException;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.joda.time.DateTime;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okio.BufferedSource;
import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.valroro.api.DiscipleAnalyticsApi;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.EmailConfirmationApi;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.StickersApi;
import uk.co.valroro.api.request.SynchronousCallAdapterFactory;
import uk.co.valroro.api.response.UnreadPostCounts;
import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.DiscipleAnalyticsService;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.StickersService;
import uk.co.valroro.disciple.backend.service.account.AccountServiceImpl;
import uk.co.valroro.disciple.backend.service.account.AccountServiceRetrofit;
import uk.co.valroro.disciple.backend.service.comments.CommentsServiceImpl;
import uk.co.valroro.disciple.backend.service.comments.CommentsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.events.EventsService2Impl;
import uk.co.valroro.disciple.backend.service.events.EventsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.friendsandfollowings.FriendsAndFollowingsServiceImpl;
import uk.co.valroro.disciple.backend.service.friendsandfollowings.FriendsAndFollowingsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceImpl;
import uk.co.valroro.disciple.backend.service.friendsendrequest.FriendRequestsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceImpl;
import uk.co.valroro.disciple.backend.service.messaging.ChatServiceRetrofit;
import uk.co.valroro.disciple.backend.service.messaging.MessagingServicePubnub;
import uk.co.valroro.disciple.backend.service.messaging.PubNubFactory;
import uk.co.valroro.disciple.backend.service.music.MusicServiceImpl;
import uk.co.valroro.disciple.backend.service.music.MusicServiceRetrofit;
import uk.co.valroro.disciple.backend.service.posts.PostsServiceImpl;
import uk.co.valroro.disciple.backend.service.posts.PostsServiceRetrofit;
import uk.co.valroro.disciple.backend.service.storage.LocalDataStorageImpl;
import uk.co.valroro.disciple.core.kernel.DataProvider;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.ChatRepository;
import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.disciple.core.repository.MessagingRepository;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.account.AccountRepositoryImpl;
import uk.co.valroro.disciple.core.repository.chat.ChatRepositoryImpl;
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;
import uk.co.valroro.disciple.core.repository.comments.CommentsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.events.EventsRepository;
import uk.co.valroro.disciple.core.repository.events.EventsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepository;
import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository;
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.music.MusicRepositoryImpl;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.disciple.core.repository.posts.PostsRepositoryImpl;
import uk.co.valroro.disciple.core.repository.precard.PreviewCardRepositoryImpl;
import uk.co.valroro.disciple.core.service.account.AccountService;
import uk.co.valroro.disciple.core.service.comments.CommentsService;
import uk.co.valroro.disciple.core.service.common.MetaPaginationDto;
import uk.co.valroro.disciple.core.service.events.EventsService2;
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService2;
import uk.co.valroro.disciple.core.service.friendsandfollowings.FriendsAndFollowingsService;
import uk.co.valroro.disciple.core.service.messaging.ChatService;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;
import uk.co.valroro.disciple.core.service.messaging.dto.PubnubChannelNamesDto;
import uk.co.valroro.disciple.core.service.music.MusicService2;
import uk.co.valroro.disciple.core.service.music.dto.ArchiveItemDto;
import uk.co.valroro.disciple.core.service.music.dto.ArchiveItemsDto;
import uk.co.valroro.disciple.core.service.posts.PostsService;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.UserHelperImpl;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.model.ArchiveItemType;
import uk.co.valroro.model.ArchiveItems;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.model.Configuration;
import uk.co.valroro.model.HashtagSearchItem;
import uk.co.valroro.model.HashtagSearchResponse;
import uk.co.valroro.model.ImageVersion;
import uk.co.valroro.model.ImageVersions;
import uk.co.valroro.model.MetaPagination;
import uk.co.valroro.model.User;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.windowcleanerap.R;

/**
 * Holds no fields, so each factory method builds a fresh object from its arguments; whatever calls
 * these methods decides which instances are shared.
 */
public class ApiModule {

    DiscipleApiClient createCsService(
            Application application,
            DiscipleApi discipleApi
    ) {
        return new DiscipleApiClient(application, discipleApi);
    }

    /**
     * The base URL comes from the disciple_server string resource, with a non-empty override
     * taking its place and being logged. createRetrofit repeats the same lookup, so both HTTP
     * stacks address the same server.
     */
    Endpoint createEndpoint(Application application) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
        String endpoint = application.getString(R.string.disciple_server);
        String overrideServer = "";
        if (!TextUtils.isEmpty(overrideServer)) {
            endpoint = overrideServer;
            Logger2.log("override: " + overrideServer);
        }
        return Endpoints.newFixedEndpoint(endpoint);
    }

    /**
     * Builds its own RestAdapter on the client passed in, with no request interceptor and logging
     * off. Calls on this API therefore go out without the X-Secret headers added by
     * AuthHeaderInterceptor and outside the client chain built in createClient, which itself
     * receives this API.
     */
    DiscipleRefreshSessionApi createRefreshSessionApi(Endpoint endpoint,
                                                      OkHttpClient unauthenticatedClient,
                                                      Converter converter)
    {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(new OkClient(unauthenticatedClient))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(converter)
                .build();

        return restAdapter.create(DiscipleRefreshSessionApi.class);
    }

    /**
     * Each API interface below is a proxy from the same RestAdapter, so all of them share its
     * endpoint, auth interceptor, token-aware client and converter.
     */
    DiscipleApi createDiscipleApi(RestAdapter restAdapter) {
        return restAdapter.create(DiscipleApi.class);
    }

    DisciplePollApi createPollApi(RestAdapter restAdapter) {
        return restAdapter.create(DisciplePollApi.class);
    }

    StickersApi createStickersApi(RestAdapter restAdapter) {
        return restAdapter.create(StickersApi.class);
    }

    PurserApi createPurserApi(RestAdapter restAdapter) {
        return restAdapter.create(PurserApi.class);
    }

    EmailConfirmationApi createEmailConfirmationApi(RestAdapter restAdapter) {
        return restAdapter.create(EmailConfirmationApi.class);
    }

    DiscipleAnalyticsApi createAnalyticsApi(RestAdapter restAdapter) {
        return restAdapter.create(DiscipleAnalyticsApi.class);
    }

    /**
     * Main Retrofit 1 adapter. Every request passes through AuthHeaderInterceptor before reaching
     * the client chain from createClient, and bodies are converted with the converter from
     * createConverter.
     */
    RestAdapter createRestAdapter(
            Endpoint endpoint, AuthHeaderInterceptor authHeaderInterceptor,
            Client client, Converter converter
    ) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(client)
                .setRequestInterceptor(authHeaderInterceptor)
                // headers carry the session secret, so they are kept out of the log
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        // Each log line is written twice: once under the "HTTP" tag with a "logs "
                        // prefix, and once plain.
                        Logger2.log("HTTP", "logs " + message);
                        Logger2.log(message);
                    }
                })
                .setConverter(converter)
                .build();
    }

    /**
     * Same setup as createRestAdapter but returned unbuilt, so the caller can change settings
     * before build().
     */
    RestAdapter.Builder createRestAdapterBuilder(
            Endpoint endpoint, AuthHeaderInterceptor authHeaderInterceptor,
            Client client, Converter converter
    ) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setClient(client)
                .setRequestInterceptor(authHeaderInterceptor)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RestAdapter.Log() {
                    // The sink drops every message, so the FULL log level produces no output
                    // through this builder.
                    @Override
                    public void log(String message) {
                    }
                })
                .setConverter(converter);
    }

    /**
     * The Gson converter is wrapped in CustomConverter, so every Retrofit 1 body passes through
     * that wrapper on its way to Gson.
     */
    Converter createConverter(
            Gson gson
    ) {
        return new CustomConverter(
                new GsonConverter(gson)
        );
    }

    /**
     * serializeNulls writes null fields as explicit JSON nulls. The naming policy maps a field
     * such as imageUrl to the key image_url in both directions. Each registered adapter replaces
     * reflection for its type wherever that type appears, including nested inside other objects.
     */
    public Gson createGson(
        final Application application
    ) {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .registerTypeAdapter(DateTime.class, new DateTimeInOut())
                .registerTypeAdapter(ImageVersions.class, new ImageVersionsInOut())
                .registerTypeAdapter(ArchiveItems.class, new ArchiveItemsInOut())
                .registerTypeAdapter(ArchiveItemsDto.class, new ArchiveItemsDtoInOut())
                .registerTypeAdapter(UnreadPostCounts.class, new UnreadPostsCountsInOut())
                .registerTypeAdapter(HashtagSearchResponse.class,
                        new HashtagSearchResponseInOut())
                .registerTypeAdapter(JsonConfiguration.class, new JsonConfigurationIN())
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // A field carrying GsonExclude is neither written nor read.
                        return f.getAnnotation(GsonExclude.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        // A class carrying GsonExclude is skipped wherever it occurs as a field
                        // type or value.
                        return aClass.getAnnotation(GsonExclude.class) != null;
                    }
                })
                .create();
        return gson;
    }

    /**
     * Requests pass through three layers: TokenRefreshingClient, which is given the token provider
     * and the refresh-session API, then DelegatingClient, then OkClient over the cached OkHttp
     * client.
     */
    Client createClient(
            Provider<AuthenticationToken> tokenProvider,
            OkHttpClient okHttpClientCached,
            DiscipleRefreshSessionApi refreshSessionApi,
            Application application
    ) {
        Client client = new OkClient(okHttpClientCached);
        DelegatingClient delegatingClient = new DelegatingClient(client);
        return new TokenRefreshingClient(tokenProvider, delegatingClient, refreshSessionApi, application);
    }

    /**
     * The returned client carries the connectivity-aware interceptor, the timing network
     * interceptor, the disk cache and 30-second read and connect timeouts. Because the interceptor
     * catches everything, callers see a 503 response rather than an exception when a request
     * fails.
     */
    OkHttpClient createOkHttpClient(
            final Application application,
            Cache cache,
            LocalDataStorage ls) {

        OkHttpClient okHttpClientCached = new OkHttpClient();
        okHttpClientCached.interceptors().add(new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = null;
                try {
                    // When the device has no connection, the request is served from the cache
                    // only; a cache miss comes back from OkHttp as an unsatisfiable response
                    // instead of reaching the network.
                    if (!ConnectivityChecker.isConnectedOrConnecting(application)) {
                        Logger2.log("offline - checking cache");
                        response = chain.proceed(
                                chain.request().newBuilder()
                                        .cacheControl(CacheControl.FORCE_CACHE)
                                        .build()
                        );
                    } else {
                        // Bandwidth sampling runs only around the network call; the finally block
                        // stops it even when proceed throws.
                        com.facebook.network.connectionclass.DeviceBandwidthSampler.getInstance().startSampling();
                        try {

                        // The switch is read from the LocalDataStorage preferences file on every
                        // request, so toggling it takes effect on the next call. When the key is
                        // missing it defaults to true, meaning the cache is used.
                        SharedPreferences prefs = application.getSharedPreferences(
                                LocalDataStorage.Companion.fileName(),
                                Context.MODE_PRIVATE
                        );
                        boolean responseCacheEnabled = prefs.getBoolean(
                                LocalDataStorage.Companion.key(),
                                true
                        );
                        if (!responseCacheEnabled) {
                            // With the cache switched off, FORCE_NETWORK bypasses stored
                            // responses, so each call goes to the server.
                            Request.Builder builder = chain.request().newBuilder();
                            builder.cacheControl(CacheControl.FORCE_NETWORK);
                            Request request = builder.build();
                            response = chain.proceed(request);
                        } else {
                            response = chain.proceed(chain.request());
                        }
                        } finally {
                            com.facebook.network.connectionclass.DeviceBandwidthSampler.getInstance().stopSampling();
                        }
                        com.facebook.network.connectionclass.ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
                    }
                } catch (Throwable error) {
                    // Any Throwable, including runtime errors, becomes a synthetic response.
                    // Connectivity is checked again here so offlineResponse can decide whether to
                    // report the error.
                    response = offlineResponse(chain, error, ConnectivityChecker.isConnectedOrConnecting(application));
                }
                return response;
            }
        });

        // As a network interceptor it runs only for requests that actually reach the network, not
        // for cache hits.
        okHttpClientCached.networkInterceptors().add(new NetworkTimingInterceptor());

        // Responses are stored on disk under the cache from createHttpCache, which is what the
        // FORCE_CACHE branch reads when offline.
        okHttpClientCached.setCache(cache);
        okHttpClientCached.setReadTimeout(30, TimeUnit.SECONDS);
        okHttpClientCached.setConnectTimeout(30, TimeUnit.SECONDS);
        
        return okHttpClientCached;
    }

    /**
     * Takes System.nanoTime before and after proceed and returns the response unchanged.
     */
    public static class NetworkTimingInterceptor implements Interceptor {

        private boolean enabled = true;

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            long t1 = System.nanoTime();

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();

            return response;


        }
    }

    /**
     * Builds a 503 response with a JSON content type and zero length whose message is the error
     * text. The error is sent to Crashlytics only when the device reports a connection and the
     * error is not an UnknownHostException. For example, an UnknownHostException while online, or
     * any error while offline, is not reported.
     */
    private Response offlineResponse(Interceptor.Chain chain, Throwable error, boolean isConnectedOrConnecting) {

        if (error != null && !(error instanceof UnknownHostException) && isConnectedOrConnecting) {
            Crashlytics.logException(error);
        }
        return new Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(503) //service unavailable
                .body(new ResponseBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse("application/json");
                    }

                    @Override
                    public long contentLength() {
                        return 0;
                    }

                    @Override
                    public BufferedSource source() {
                        return null;
                    }
                })
                .message(error.getMessage())
                .build();
    }

    Cache createHttpCache(Application application) {
        // The cache lives in an "http" folder under the app's cache directory.
        File cacheFolder = new File(application.getCacheDir(), "http");
        try {
            // The limit is 50 × 1024 × 1024 = 52,428,800 bytes.
            return new Cache(cacheFolder, 50 * 1024 * 1024L /*Disk Space Limit*/);
        } catch (Exception e) {
            Logger2.error("Exception creating cache: " + e.getMessage());
        }
        // Reached only when creating the cache threw; the failure is logged and null is returned
        // instead of a cache.
        return null;
    }

    UserHelper createSessionHelper(Application application) {
        return new UserHelperImpl(application);
    }

    ConfigurationServiceUncached createConfigurationService(
            Application application,
            DiscipleApi discipleApi
    ) {
        return new ConfigurationServiceUncached(application, discipleApi);
    }

    DiscipleAnalyticsService createAnalyticsService() {
        return new DiscipleAnalyticsService();
    }

    AvatarUploadService createAvatarUploadService() {
        return new AvatarUploadService();
    }

    StickersService createStickersService() {
        return new StickersService();
    }

    RegisterAnonymousUserService createRegisterAnonymousUserService() {
        return new RegisterAnonymousUserService();
    }

    GetMailingListService createMailingListService() {
        return new GetMailingListService();
    }

    SubscriptionStatusManager createSubscriptionService() {
        return new SubscriptionStatusManager();
    }

    GoogleSignInService createGoogleSignInService() {
        return new GoogleSignInService();
    }

    GoogleRegisterService createGoogleRegisterService() {
        return new GoogleRegisterService();
    }

    ArchiveSearchService createArchiveSearchService() {
        return new ArchiveSearchService();
    }

    /**
     * Retrofit 2 stack on its own okhttp3 client. It has none of the Retrofit 1 client's cache,
     * connectivity interceptor or 30-second timeouts. The endpoint is resolved exactly as in
     * createEndpoint.
     */
    Retrofit createRetrofit(Application application, Gson gson, final Provider<AuthenticationToken> tokenProvider) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
        String endpoint = application.getString(R.string.disciple_server);
        String overrideServer = "";
        if (!TextUtils.isEmpty(overrideServer)) {
            endpoint = overrideServer;
            Logger2.log("override: " + overrideServer);
        }
        okhttp3.OkHttpClient.Builder httpClientBuilder = new okhttp3.OkHttpClient.Builder();
        // As a network interceptor it adds the headers just before each request goes out on the
        // wire.
        httpClientBuilder.addNetworkInterceptor(new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // The token is fetched from the provider on every request, so a new session is
                // used without rebuilding Retrofit. A null token sends the request without the two
                // X-Secret headers.
                AuthenticationToken token = tokenProvider.get();
                okhttp3.Request.Builder builder = chain.request().newBuilder();
                if (token != null) {
                    builder.addHeader("X-Secret-Id", token.getSecretId());
                    builder.addHeader("X-Secret", token.getSecret());
                }
                return chain.proceed(builder.build());
            }
        });
        // Retrofit requires the base URL to end with a slash when paths are resolved against it.
        // Call adapter factories are tried in the order added, so the RxJava 2 factory gets the
        // first chance at each return type and the synchronous factory handles what it declines.
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(SynchronousCallAdapterFactory.Companion.create())
                .client(httpClientBuilder.build())
                .build();
    }

    public LocalDataStorage createCoreCache(Context context) {
        return new LocalDataStorageImpl(context);
    }


    /**
     * The messaging service receives a DataProvider whose get() loads the PubNub channel names
     * from the stored Configuration on each call, so it picks up configuration saved after wiring.
     */
    public MessagingService createMessagingService(
            final Context context,
            PubNubFactory pubnubProvider,
            ChatService chatService,
            LocalDataStorage coreCache
    ) {
        return new MessagingServicePubnub(
                context,
                chatService,
                pubnubProvider,
                coreCache,
                new DataProvider() {
                    @Override
                    public Object get() {
                        return channelNames();
                    }

                    public PubnubChannelNamesDto channelNames() {
                        return Configuration.load(context).getPubnub();
                    }
                }
        );
    }


    /**
     * Chat and preview-card repositories take the same messaging service and logger passed in, so
     * when callers share one MessagingService both repositories see the same messaging state.
     */
    public ChatRepository<Object> createChatRepository(
            MessagingService messagingService, DiscipleLogger logger)
    {
        return new ChatRepositoryImpl<>(logger, messagingService);
    }

    public MessagingRepository createMessagingRepository(
            MessagingService messagingService, DiscipleLogger logger)
    {
        return new PreviewCardRepositoryImpl<>(logger, messagingService);
    }

    /**
     * Each feature below follows the same pattern: the Retrofit interface is created from the
     * shared Retrofit instance by its companion's create, wrapped in a service implementation, and
     * that service is then wrapped in a repository.
     */
    ChatService createChatService(Retrofit retrofit) {
        return new ChatServiceImpl(
                ChatServiceRetrofit.Companion.create(retrofit)
        );
    }

    /**
     * Events
     * */

    EventsService2 createEventsService(Retrofit retrofit) {
        // Events service over the Retrofit events interface; createEventsRepository wraps its
        // result.
        return new EventsService2Impl(EventsServiceRetrofit.Companion.create(retrofit));
    }

    EventsRepository createEventsRepository(EventsService2 eventsService2) {
        return new EventsRepositoryImpl(eventsService2);
    }

    /**
     * Music service over the Retrofit music interface; createMusicRepository wraps its result.
     */
    MusicService2 createMusicService(Retrofit retrofit) {
        return new MusicServiceImpl(
                MusicServiceRetrofit.Companion.create(retrofit)
        );
    }

    MusicRepository createMusicRepository(MusicService2 musicService2) {
        return new MusicRepositoryImpl(musicService2);
    }

    /**
     * FriendsAndFollowings
     * */
    FriendsAndFollowingsService createFriendsService(Retrofit retrofit) {
        // Friends-and-followings service; the matching repository is built from it by the next
        // method.
        return new FriendsAndFollowingsServiceImpl(FriendsAndFollowingsServiceRetrofit.Companion.create(retrofit));
    }

    FriendsAndFollowingsRepository createFriendsAndFollowingsRepository(FriendsAndFollowingsService service) {
        return new FriendsAndFollowingsRepositoryImpl(service);
    }

    /**
     * FriendRequests
     * */
    FriendRequestsService2 createFriendRequestsService(Retrofit retrofit) {
        // Friend-requests service; the matching repository is built from it by the next method.
        return new FriendRequestsServiceImpl(FriendRequestsServiceRetrofit.Companion.create(retrofit));
    }

    FriendRequestsRepository createFriendRequestsRepository(FriendRequestsService2 service) {
        return new FriendRequestsRepositoryImpl(service);
    }

    /**
     * Each create() call builds a new Pubnub from the latest configuration. It returns null when
     * there is no configuration or no pubnub section, so callers must handle a missing client.
     */
    public PubNubFactory createPubnubFactory(
            final ConfigurationServiceUncached configurationService,
            final UserHelper userHelper) {
        return new PubNubFactory() {

             @Override
             public Pubnub create() {

                 Configuration configuration =configurationService.getLatestConfiguration();
                 if (configuration != null && configuration.getPubnub() != null) {

                     // The subscribe key always comes from configuration, while the publish key
                     // depends on the current user.
                     String subscribeKey = configuration.getPubnub().getSubscribeKey();

                     String publishKey = "";
                     User currentUser = userHelper.getCurrentUser();
                     // The publish key from UserHelper is used only when there is a current user
                     // who can stream; anyone else keeps the default and the reason is logged.
                     if (currentUser != null && currentUser.canStream()) {
                         publishKey = userHelper.getPublishKey();
                     } else {
                         Logger2.log("User is null or not artist");
                     }

                     // The anonymous subclass logs each channel name before handing the
                     // subscription to the library.
                     Pubnub result = new Pubnub( publishKey , subscribeKey) {

                         @Override
                         public void subscribe(String channelName, Callback callback) throws PubnubException {
                             Logger2.log(channelName);
                             super.subscribe(channelName, callback);
                         }
                     };
                     // Origin and domain are read from string resources through the application
                     // instance rather than a captured context. Cache busting is switched off, so
                     // the client stays on the origin it is given.
                     result.setPnExpires(20);
                     // The PubNub server is a setting: pubnub_origin and pubnub_domain make its
                     // address http://<origin>.<domain> (the backend stand-in, like disciple_server).
                     Context settings = DiscipleApplication.getInstance();
                     result.setCacheBusting(false);
                     result.setOrigin(settings.getString(R.string.pubnub_origin));
                     result.setDomain(settings.getString(R.string.pubnub_domain));
                     return result;

                 }else {
                     return null;
                 }

            }
        };
    }
    /**
     * Posts
     * */
    PostsService createPostsService(Retrofit retrofit) {
        return new PostsServiceImpl(PostsServiceRetrofit.Companion.create(retrofit));
    }

    PostsRepository createPostsRepository(PostsService postsService) {
        return new PostsRepositoryImpl(postsService);
    }

    /**
     * Comments
     * */
    CommentsService createCommentsService(Retrofit retrofit) {
        return new CommentsServiceImpl(CommentsServiceRetrofit.Companion.create(retrofit));
    }

    CommentsRepository createCommentsRepository(CommentsService commentsService) {
        return new CommentsRepositoryImpl(commentsService);
    }
    /**
     * Account
     * */
    AccountService createAccountService(Retrofit retrofit) {
        return new AccountServiceImpl(AccountServiceRetrofit.Companion.create(retrofit));
    }

    AccountRepository createAccountRepository(AccountService accountService) {
        return new AccountRepositoryImpl(accountService);
    }



    /**
     * Adds the session headers to each Retrofit 1 request. tokenProvider has no constructor
     * argument and must be assigned before the first request, because intercept dereferences it.
     */
    static class AuthHeaderInterceptor implements RequestInterceptor {


        Provider<AuthenticationToken> tokenProvider;

        public AuthHeaderInterceptor() {
        }

        @Override
        public void intercept(RequestFacade request) {
            AuthenticationToken token =tokenProvider.get();
            // With no token, the request is sent without the two headers rather than failing.
            if(token!=null) {
                request.addHeader("X-Secret-Id",token.getSecretId());
                request.addHeader("X-Secret",token.getSecret());
            }
        }
    }



    /**
     * Forwards every execute call unchanged to the wrapped client; it sits between
     * TokenRefreshingClient and OkClient in createClient.
     */
    public static class DelegatingClient implements Client {
        private final Client delegate;

        public DelegatingClient(Client delegate) {
            this.delegate = delegate;
        }

        @Override
        public retrofit.client.Response execute(retrofit.client.Request request) throws IOException {
            return delegate.execute(request);
        }
    }

    /**
     * Converts Joda DateTime to and from a JSON string.
     */
    public static class DateTimeInOut implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
        @Override
        public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            return deserializeDateTime(json, type, context);
        }

        @Override
        public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeDateTime(src, typeOfSrc, context);
        }

        public JsonElement serializeDateTime(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes Joda's default ISO 8601 text, including the offset, for example
            // "2020-01-02T03:04:05.000Z".
            return new JsonPrimitive(src.toString());
        }

        public DateTime deserializeDateTime(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The fallback is taken before parsing, so on any failure the result is roughly the
            // time of the call instead of null.
            DateTime result = DateTime.now();
            try {
                String stringValue= json.getAsJsonPrimitive().getAsString();
                // The string is parsed as ISO 8601. A non-primitive element or text such as "soon"
                // throws, is logged and sent to Crashlytics, and the method then returns the
                // current time.
                return new DateTime(stringValue);
            } catch (Exception e) {
                Logger2.error(e);
                Crashlytics.logException(e);
            }
            return result;
        }
    }

    /**
     * Archive listings arrive with their items under one of several keys, plus a "meta" entry for
     * pagination; serializeItems writes the same shape.
     */
    public static class ArchiveItemsInOut implements JsonDeserializer<ArchiveItems>, JsonSerializer<ArchiveItems> {

        @Override
        public ArchiveItems deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseItems(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(ArchiveItems src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeItems(src, typeOfSrc, context);
        }

        /**
         * Writes the shape parseItems reads: the items under "folders" when all of them are folders,
         * else under "files", with the pagination under "meta".
         */
        public JsonElement serializeItems(ArchiveItems src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject result = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            // A null list is written as an empty array.
            List<ArchiveItem> items = src.getList() != null ? src.getList() : new ArrayList<ArchiveItem>();
            // An empty list starts as false, so it is written under "files".
            boolean allFolders = !items.isEmpty();
            for (ArchiveItem item : items) {
                jsonArray.add(context.serialize(item, ArchiveItem.class));
                allFolders = allFolders && item.getArchiveItemType() == ArchiveItemType.FOLDER;
            }
            // For example, two folders are written under "folders", while a folder plus a file are
            // written under "files". The "albums" key that parseItems accepts is never written.
            result.add(allFolders ? "folders" : "files", jsonArray);
            result.add("meta", context.serialize(src.getMeta(), MetaPagination.class));
            return result;
        }

        public ArchiveItems parseItems(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            List<ArchiveItem> items = new ArrayList<>();
            JsonArray jsonArray = null;
            // Keys are checked in order folders, files, albums, and only the first one present is
            // read. When none is present, the result has an empty list.
            if (obj.get("folders") != null) {
                jsonArray = obj.getAsJsonArray("folders");
            } else if (obj.get("files") != null) {
                jsonArray = obj.getAsJsonArray("files");
            } else if (obj.get("albums") != null) {
                jsonArray = obj.getAsJsonArray("albums");
            }

            if (jsonArray != null) {
                for (JsonElement jsonElement : jsonArray) {
                    items.add(context.deserialize(jsonElement, ArchiveItem.class));
                }
            }

            // A missing "meta" key gives a null MetaPagination; a "meta" value that is not an
            // object throws.
            MetaPagination metaPagination = context.deserialize(obj.getAsJsonObject("meta"), MetaPagination.class);
            ArchiveItems response = new ArchiveItems(items, metaPagination);
            return response;
        }
    }

    public static class ArchiveItemsDtoInOut implements JsonDeserializer<ArchiveItemsDto>, JsonSerializer<ArchiveItemsDto> {

        @Override
        public ArchiveItemsDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseItemsDto(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(ArchiveItemsDto src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeItemsDto(src, typeOfSrc, context);
        }

        /** Writes the shape parseItemsDto reads; a folder is an item without a file type. */
        public JsonElement serializeItemsDto(ArchiveItemsDto src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject result = new JsonObject();
            JsonArray jsonArray = new JsonArray();
            // Unlike serializeItems, the list is not checked for null before use.
            List<ArchiveItemDto> items = src.getArchiveItems();
            // An empty list is written under "files", as in serializeItems.
            boolean allFolders = !items.isEmpty();
            for (ArchiveItemDto item : items) {
                jsonArray.add(context.serialize(item, ArchiveItemDto.class));
                // For example, one item with no file type and one with a file type together go
                // under "files".
                allFolders = allFolders && item.getFileType() == null;
            }
            result.add(allFolders ? "folders" : "files", jsonArray);
            result.add("meta", context.serialize(src.getMeta(), MetaPaginationDto.class));
            return result;
        }

        public ArchiveItemsDto parseItemsDto(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            List<ArchiveItemDto> items = new ArrayList<>();
            JsonArray jsonArray = null;
            // Same key order and empty-list behaviour as parseItems, producing DTOs instead of
            // model objects.
            if (obj.get("folders") != null) {
                jsonArray = obj.getAsJsonArray("folders");
            } else if (obj.get("files") != null) {
                jsonArray = obj.getAsJsonArray("files");
            } else if (obj.get("albums") != null) {
                jsonArray = obj.getAsJsonArray("albums");
            }

            if (jsonArray != null) {
                for (JsonElement jsonElement : jsonArray) {
                    items.add(context.deserialize(jsonElement, ArchiveItemDto.class));
                }
            }

            // A missing "meta" key yields a null pagination DTO.
            MetaPaginationDto metaPagination = context.deserialize(obj.getAsJsonObject("meta"), MetaPaginationDto.class);
            ArchiveItemsDto response = new ArchiveItemsDto(items, metaPagination);
            return response;
        }
    }

    /**
     * Unread counts arrive as a flat JSON object mapping a name to a whole number.
     */
    public static class UnreadPostsCountsInOut implements JsonDeserializer<UnreadPostCounts>, JsonSerializer<UnreadPostCounts> {

        @Override
        public UnreadPostCounts deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseCounts(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(UnreadPostCounts src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeCounts(src, typeOfSrc, context);
        }

        /**
         * Writes each map entry back as a key with its number, giving the same flat object that
         * parseCounts reads.
         */
        public JsonElement serializeCounts(UnreadPostCounts src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            for (Map.Entry<String, Integer> entry : src.getData().entrySet()) {
                jsonObject.add(entry.getKey(), context.serialize(entry.getValue()));
            }
            return jsonObject;
        }

        public UnreadPostCounts parseCounts(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            UnreadPostCounts result = new UnreadPostCounts();
            Map<String, Integer> countsMap = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                // Each value must be numeric. For example, {"news": 3} becomes news → 3, while an
                // object or non-numeric text throws during parsing.
                countsMap.put(entry.getKey(), entry.getValue().getAsInt());
            }
            result.setData(countsMap);
            return result;
        }
    }

    /**
     * Image versions arrive as an object keyed by version name, each value holding one
     * ImageVersion.
     */
    public static class ImageVersionsInOut implements JsonDeserializer<ImageVersions>, JsonSerializer<ImageVersions> {

        @Override
        public ImageVersions deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseVersions(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(ImageVersions src, Type typeOfSrc, JsonSerializationContext context) {
            return serializeVersions(src, typeOfSrc, context);
        }

        public JsonElement serializeVersions(ImageVersions src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            // Entries are written under their original keys, so parseVersions reads the output
            // back to the same map.
            for (Map.Entry<String, ImageVersion> entry : src.getVersions().entrySet()) {
                jsonObject.add(entry.getKey(), context.serialize(entry.getValue()));
            }
            return jsonObject;
        }

        public ImageVersions parseVersions(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ImageVersions result = new ImageVersions();
            Map<String, ImageVersion> versionsMap = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                // Each value is handed back to Gson as an ImageVersion, so naming policy and
                // exclusions apply to its fields.
                ImageVersion version = context.deserialize(entry.getValue(), ImageVersion.class);
                versionsMap.put(entry.getKey(), version);
            }
            result.setVersions(versionsMap);
            return result;
        }
    }

    /**
     * Only deserialization is registered, so writing a HashtagSearchResponse falls back to Gson's
     * reflective form.
     */
    public static class HashtagSearchResponseInOut implements JsonDeserializer<HashtagSearchResponse> {

        @Override
        public HashtagSearchResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseHashtagSearchResponse(json, typeOfT, context);
        }

        public HashtagSearchResponse parseHashtagSearchResponse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            List<HashtagSearchItem> items = new ArrayList<>();
            // The keys are discarded and only the values are kept, in the object's entry order.
            // For example, {"a": {...}, "b": {...}} gives a list of two items.
            for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
                items.add(context.deserialize(entry.getValue(), HashtagSearchItem.class));
            }
            return new HashtagSearchResponse(items);
        }
    }

    public static class JsonConfigurationIN implements JsonDeserializer<JsonConfiguration> {

        @Override
        public JsonConfiguration deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseConfiguration(json, typeOfT, context);
        }

        public JsonConfiguration parseConfiguration(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A separate Gson with only the underscore naming policy. None of the custom adapters,
            // GsonExclude rules or serializeNulls from createGson apply to fields inside the
            // configuration.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonConfiguration result = gson.fromJson(json.getAsJsonObject(), JsonConfiguration.class);

            JsonObject root = json.getAsJsonObject();
            if (root != null) {
                // Only an absent key defaults registration to enabled; an explicit JSON null is
                // stored as a JsonNull element and so is not treated as absent.
                if (root.get("registration_enabled") == null) {
                    result.setRegistrationEnabled(true);
                }

                // This camel-case key is read by hand because the underscore naming policy used
                // above does not map it; when it is present, its boolean overrides whatever the
                // parse set.
                JsonElement freeApp = root.get("freeApplication");
                if (freeApp != null) {
                    result.setFreeApplication(freeApp.getAsBoolean());
                }
            }

            return result;
        }
    }
}
