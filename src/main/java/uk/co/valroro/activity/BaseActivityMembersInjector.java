/*
 * Sets the twenty-four injected fields of a BaseActivity from twenty-four providers given at
 * construction. The constructor and create only store the providers; nothing is fetched until
 * injectMembers runs, which calls each provider's get once and writes the result straight into the
 * matching field of the activity. EditProfileActivityMembersInjector takes a
 * MembersInjector<BaseActivity> as its supertype injector and runs it before setting its own
 * field, so an instance of this class can serve as the base layer of that chain.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.HashtagFollowService;
import uk.co.valroro.api.service.HashtagFollowingService;
import uk.co.valroro.api.service.HashtagUnfollowService;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.application.DiscipleApiClient;
import uk.co.valroro.application.ExceptionHandler;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.domain.posts.PostModel;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.PermissionHelper;
import uk.co.valroro.helpers.ShareHelper;
import uk.co.valroro.helpers.StringProvider;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.r.DiscipleLocationService;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.ui.common.ActivityResultRouter;

/**
 * Fills the injected fields of BaseActivity: its fields.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Each field holds a provider, not the dependency itself. The object is fetched at injection
   * time, so one injector can fill many activities, and whether those activities share one object
   * or each get a new one is decided by the provider's binding, not by this class.
   */
  private final Provider<SubscriptionStatusManager> subscriptionStateProvider;
  private final Provider<MusicRepository> musicRepositoryProvider;
  private final Provider<LiveStreamRepository> liveStreamRepositoryProvider;
  private final Provider<HashtagFollowingService> hashtagFollowingProvider;
  private final Provider<HashtagFollowService> hashtagFollowProvider;
  private final Provider<HashtagUnfollowService> hashtagUnfollowProvider;
  private final Provider<UserHelper> userSessionProvider;
  private final Provider<ExceptionHandler> exceptionEventsProvider;
  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;
  private final Provider<PostModel> postsRepositoryProvider;
  private final Provider<PostDatabase> postDatabaseProvider;
  private final Provider<DiscipleApiClient> discipleApiClientProvider;
  private final Provider<FmNotificationCountSubject> notificationCountCacheProvider;
  private final Provider<StartupService> startupServiceProvider;
  private final Provider<FmNotificationMsgSubject> pushNotificationCacheProvider;
  private final Provider<StringProvider> stringProviderProvider;
  private final Provider<DeepLinkHandler> helperProvider;
  private final Provider<DiscipleLocationService> locationServiceProvider;
  private final Provider<JsonConfiguration> navMenuConfigurationProvider;
  private final Provider<LocalDataStorage> localDataStorageProvider;
  private final Provider<ActivityResultRouter> activityResultHandlerProvider;
  private final Provider<PermissionHelper> permissionsHelperProvider;
  private final Provider<ShareHelper> shareHelperProvider;
  private final Provider<AvatarUploadService> avatarUploadServiceProvider;

  /**
   * Stores the providers without calling them or checking them for null; a null provider only
   * fails later, inside injectMembers, when its get is reached. Every provider type in this list
   * differs from the others, so two arguments passed in the wrong order fail to compile rather
   * than filling the wrong field.
   */
  public BaseActivityMembersInjector(
      Provider<SubscriptionStatusManager> subscriptionStateProvider,
      Provider<MusicRepository> musicRepositoryProvider,
      Provider<LiveStreamRepository> liveStreamRepositoryProvider,
      Provider<HashtagFollowingService> hashtagFollowingProvider,
      Provider<HashtagFollowService> hashtagFollowProvider,
      Provider<HashtagUnfollowService> hashtagUnfollowProvider,
      Provider<UserHelper> userSessionProvider,
      Provider<ExceptionHandler> exceptionEventsProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<PostModel> postsRepositoryProvider,
      Provider<PostDatabase> postDatabaseProvider,
      Provider<DiscipleApiClient> discipleApiClientProvider,
      Provider<FmNotificationCountSubject> notificationCountCacheProvider,
      Provider<StartupService> startupServiceProvider,
      Provider<FmNotificationMsgSubject> pushNotificationCacheProvider,
      Provider<StringProvider> stringProviderProvider,
      Provider<DeepLinkHandler> helperProvider,
      Provider<DiscipleLocationService> locationServiceProvider,
      Provider<JsonConfiguration> navMenuConfigurationProvider,
      Provider<LocalDataStorage> localDataStorageProvider,
      Provider<ActivityResultRouter> activityResultHandlerProvider,
      Provider<PermissionHelper> permissionsHelperProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<AvatarUploadService> avatarUploadServiceProvider) {
    // Only references are kept here; nothing in the constructor can fail, so every injection
    // failure shows up in injectMembers instead.
    this.subscriptionStateProvider = subscriptionStateProvider;
    this.musicRepositoryProvider = musicRepositoryProvider;
    this.liveStreamRepositoryProvider = liveStreamRepositoryProvider;
    this.hashtagFollowingProvider = hashtagFollowingProvider;
    this.hashtagFollowProvider = hashtagFollowProvider;
    this.hashtagUnfollowProvider = hashtagUnfollowProvider;
    this.userSessionProvider = userSessionProvider;
    this.exceptionEventsProvider = exceptionEventsProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.postDatabaseProvider = postDatabaseProvider;
    this.discipleApiClientProvider = discipleApiClientProvider;
    this.notificationCountCacheProvider = notificationCountCacheProvider;
    this.startupServiceProvider = startupServiceProvider;
    this.pushNotificationCacheProvider = pushNotificationCacheProvider;
    this.stringProviderProvider = stringProviderProvider;
    this.helperProvider = helperProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.navMenuConfigurationProvider = navMenuConfigurationProvider;
    this.localDataStorageProvider = localDataStorageProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.permissionsHelperProvider = permissionsHelperProvider;
    this.shareHelperProvider = shareHelperProvider;
    this.avatarUploadServiceProvider = avatarUploadServiceProvider;
  }

  /**
   * Fills the fields in declaration order, one get call per field. Calling it again on the same
   * activity overwrites every field with a new get result. If one get throws, the fields above it
   * are already set and the rest keep whatever values they had before.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    // The null check comes before any provider is called, so a null activity fails without
    // fetching any dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These fields are assigned directly from another class in the same package, so they must not
    // be made private in BaseActivity.
    instance.subscriptionState = subscriptionStateProvider.get();
    instance.musicRepository = musicRepositoryProvider.get();
    instance.liveStreamRepository = liveStreamRepositoryProvider.get();
    instance.hashtagFollowing = hashtagFollowingProvider.get();
    instance.hashtagFollow = hashtagFollowProvider.get();
    instance.hashtagUnfollow = hashtagUnfollowProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.exceptionEvents = exceptionEventsProvider.get();
    instance.configurationService = configurationServiceProvider.get();
    // Field and provider names differ in places: the PostModel from postsRepositoryProvider goes
    // into postCache, and the DeepLinkHandler from helperProvider goes into helper, so match them
    // by these assignments when renaming either side.
    instance.postCache = postsRepositoryProvider.get();
    instance.postDatabase = postDatabaseProvider.get();
    instance.discipleApiClient = discipleApiClientProvider.get();
    instance.notificationCountCache = notificationCountCacheProvider.get();
    instance.startupService = startupServiceProvider.get();
    instance.pushNotificationCache = pushNotificationCacheProvider.get();
    instance.stringProvider = stringProviderProvider.get();
    instance.helper = helperProvider.get();
    instance.locationService = locationServiceProvider.get();
    instance.navMenuConfiguration = navMenuConfigurationProvider.get();
    instance.localDataStorage = localDataStorageProvider.get();
    instance.activityResultHandler = activityResultHandlerProvider.get();
    instance.permissionsHelper = permissionsHelperProvider.get();
    instance.shareHelper = shareHelperProvider.get();
    // This is the last field set, so when a screen injector runs this one first, all twenty-four
    // base fields are in place before any of the screen's own.
    instance.avatarUploadService = avatarUploadServiceProvider.get();
  }

  /**
   * Static factory with the same effect as the constructor. It returns the interface type, so a
   * caller holds a MembersInjector<BaseActivity>, the type EditProfileActivityMembersInjector
   * expects as its supertype injector.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<SubscriptionStatusManager> subscriptionStateProvider,
      Provider<MusicRepository> musicRepositoryProvider,
      Provider<LiveStreamRepository> liveStreamRepositoryProvider,
      Provider<HashtagFollowingService> hashtagFollowingProvider,
      Provider<HashtagFollowService> hashtagFollowProvider,
      Provider<HashtagUnfollowService> hashtagUnfollowProvider,
      Provider<UserHelper> userSessionProvider,
      Provider<ExceptionHandler> exceptionEventsProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<PostModel> postsRepositoryProvider,
      Provider<PostDatabase> postDatabaseProvider,
      Provider<DiscipleApiClient> discipleApiClientProvider,
      Provider<FmNotificationCountSubject> notificationCountCacheProvider,
      Provider<StartupService> startupServiceProvider,
      Provider<FmNotificationMsgSubject> pushNotificationCacheProvider,
      Provider<StringProvider> stringProviderProvider,
      Provider<DeepLinkHandler> helperProvider,
      Provider<DiscipleLocationService> locationServiceProvider,
      Provider<JsonConfiguration> navMenuConfigurationProvider,
      Provider<LocalDataStorage> localDataStorageProvider,
      Provider<ActivityResultRouter> activityResultHandlerProvider,
      Provider<PermissionHelper> permissionsHelperProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<AvatarUploadService> avatarUploadServiceProvider) {
    // Passes the providers on in the constructor's order and builds a new injector on each call;
    // nothing is cached between calls.
    return new BaseActivityMembersInjector(subscriptionStateProvider, musicRepositoryProvider, liveStreamRepositoryProvider, hashtagFollowingProvider, hashtagFollowProvider, hashtagUnfollowProvider, userSessionProvider, exceptionEventsProvider, configurationServiceProvider, postsRepositoryProvider, postDatabaseProvider, discipleApiClientProvider, notificationCountCacheProvider, startupServiceProvider, pushNotificationCacheProvider, stringProviderProvider, helperProvider, locationServiceProvider, navMenuConfigurationProvider, localDataStorageProvider, activityResultHandlerProvider, permissionsHelperProvider, shareHelperProvider, avatarUploadServiceProvider);
  }
}
