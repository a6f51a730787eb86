/*
 * Builds the whole object graph once, when the component is constructed: initialize() creates
 * every provider and injector in dependency order, and each inject method later just hands its
 * target to one of those prebuilt injectors. Two HTTP stacks exist side by side. The endpoint,
 * OkHttpClient, converter and refresh-session API feed the retrofit Client and the single
 * RestAdapter behind DiscipleApi, PurserApi and the other RestAdapter APIs. RetrofitFactory's
 * Retrofit backs the music, chat, posts, account, comments, events and friend services. Each
 * *Activity injector chains onto baseActivityMembersInjector, and most service injectors chain
 * onto baseServiceMembersInjector.
 */
package uk.co.valroro.application.injection;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;
import retrofit2.Retrofit;

import uk.co.valroro.activity.ArchiveFolderActivity;
import uk.co.valroro.activity.ArchiveFolderActivityMembersInjector;
import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.activity.ArtistMainActivityMembersInjector;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.activity.BaseActivity2;
import uk.co.valroro.activity.BaseActivityMembersInjector;
import uk.co.valroro.activity.ConversationDetailActivity;
import uk.co.valroro.activity.ConversationDetailActivityMembersInjector;
import uk.co.valroro.activity.EditProfileActivity;
import uk.co.valroro.activity.EditProfileActivityMembersInjector;
import uk.co.valroro.activity.FmAddFriendActivity;
import uk.co.valroro.activity.FmAddFriendActivityMembersInjector;
import uk.co.valroro.activity.FmChatActivity;
import uk.co.valroro.activity.FmChatActivityMembersInjector;
import uk.co.valroro.activity.FmNewMessageActivity;
import uk.co.valroro.activity.FmNewMessageActivityMembersInjector;
import uk.co.valroro.activity.FmPagerActivity;
import uk.co.valroro.activity.FmPagerActivityMembersInjector;
import uk.co.valroro.activity.GroupsActivityMembersInjector;
import uk.co.valroro.activity.GroupsActvitity;
import uk.co.valroro.activity.InvisibleLogoutActivityHelper;
import uk.co.valroro.activity.InvisibleLogoutActivityHelperMembersInjector;
import uk.co.valroro.activity.LikesActivity;
import uk.co.valroro.activity.LikesActivityMembersInjector;
import uk.co.valroro.activity.LoggedInMainActivity;
import uk.co.valroro.activity.LoggedInMainActivityMembersInjector;
import uk.co.valroro.activity.MagicLinkCodeActivity;
import uk.co.valroro.activity.MagicLinkCodeActivityMembersInjector;
import uk.co.valroro.activity.MagicLinkEmailActivity;
import uk.co.valroro.activity.MagicLinkEmailActivityMembersInjector;
import uk.co.valroro.activity.MembersActivity;
import uk.co.valroro.activity.MembersActivityMembersInjector;
import uk.co.valroro.activity.NotificationCentreActivity;
import uk.co.valroro.activity.NotificationCentreActivityMembersInjector;
import uk.co.valroro.activity.PasswordresetActivity;
import uk.co.valroro.activity.PasswordresetActivityMembersInjector;
import uk.co.valroro.activity.PostOnWallActivity;
import uk.co.valroro.activity.PostOnWallActivityMembersInjector;
import uk.co.valroro.activity.SearchActivityArchive;
import uk.co.valroro.activity.SearchActivityArchiveMembersInjector;
import uk.co.valroro.activity.SearchActivityHashtag;
import uk.co.valroro.activity.SearchActivityHashtagMembersInjector;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.activity.UpdateUserActivityMembersInjector;
import uk.co.valroro.activity.VideoPlayerActivity;
import uk.co.valroro.activity.VideoPlayerActivityMembersInjector;
import uk.co.valroro.activity.WallActivity;
import uk.co.valroro.activity.WallActivityMembersInjector;
import uk.co.valroro.activity.WallPagerImmersiveActivity;
import uk.co.valroro.activity.WallPagerImmersiveActivityMembersInjector;
import uk.co.valroro.activity.article.ArticleActivity;
import uk.co.valroro.activity.article.ArticleActivityMembersInjector;
import uk.co.valroro.activity.groupInfo.GroupInfoActivity;
import uk.co.valroro.activity.groupInfo.GroupInfoActivityMembersInjector;
import uk.co.valroro.activity.groupInfo.GroupInfoMainPresenter;
import uk.co.valroro.activity.groupInfo.GroupInfoMembersPresenter;
import uk.co.valroro.activity.groupInfo.GroupMembersActivityMembersInjector;
import uk.co.valroro.activity.groupInfo.GroupMembershipActivityMembersInjector;
import uk.co.valroro.activity.startup.OnboardingWebActivityMembersInjector;
import uk.co.valroro.activity.startup.OnboardingWebActvity;
import uk.co.valroro.activity.startup.PayWallActivity;
import uk.co.valroro.activity.startup.PayWallActivityMembersInjector;
import uk.co.valroro.activity.startup.PrePayWallActivity;
import uk.co.valroro.activity.startup.RegisterUserActivity;
import uk.co.valroro.activity.startup.RegisterUserActivityMembersInjector;
import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.activity.startup.StartupActivityMembersInjector;
import uk.co.valroro.activity.startup.TermsPolicyActivity;
import uk.co.valroro.activity.startup.TermsPolicyActivityMembersInjector;
import uk.co.valroro.activity.startup.WelcomeImageActivity;
import uk.co.valroro.activity.startup.WelcomeImageActivityMembersInjector;
import uk.co.valroro.activity.startup.WelcomeVideoActivity;
import uk.co.valroro.activity.startup.WelcomeVideoActivityMembersInjector;
import uk.co.valroro.activity.webview.WebViewActivity;
import uk.co.valroro.activity.webview.WebViewActivity_MembersInjector;
import uk.co.valroro.adapter.ArchiveAdapter;
import uk.co.valroro.adapter.ConversationAdapter;
import uk.co.valroro.adapter.ConversationAdapterMembersInjector;
import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.adapter.MessageAdapterMembersInjector;
import uk.co.valroro.adapter.MusicTrackAdapter;
import uk.co.valroro.adapter.MusicTrackAdapterMembersInjector;
import uk.co.valroro.adapter.NavDrawerAdapter;
import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.adapter.ParticipantAdapterInjector;
import uk.co.valroro.adapter.SectionAdapterMembersInjector;
import uk.co.valroro.adapter.image.ImmersiveWallPagerAdapter;
import uk.co.valroro.adapter.image.JsonConfigAdapterInjector;
import uk.co.valroro.adapter.image.NavMenuAdapterInjector;
import uk.co.valroro.adapter.image.VerticalPostContentAdapter;
import uk.co.valroro.adapter.image.VerticalPostContentAdapter.NoSubscriptionHolder;
import uk.co.valroro.adapter.image.VerticalPostContentAdapter.WebHolder;
import uk.co.valroro.adapter.image.VideoUrlAdapterInjector;
import uk.co.valroro.analytics.AnalyticsEventsFacade;
import uk.co.valroro.analytics.AnalyticsEventsFacade_MembersInjector;
import uk.co.valroro.analytics.AnalyticsService;
import uk.co.valroro.analytics.AnalyticsService_MembersInjector;
import uk.co.valroro.api.DiscipleAnalyticsApi;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.api.EmailConfirmationApi;
import uk.co.valroro.api.PurserApi;
import uk.co.valroro.api.StickersApi;
import uk.co.valroro.api.service.AcceptFriendRequestService;
import uk.co.valroro.api.service.AcceptFriendRequestService_Factory;
import uk.co.valroro.api.service.AcceptFriendRequestService_MembersInjector;
import uk.co.valroro.api.service.ApproveMembershipRequestService;
import uk.co.valroro.api.service.ApproveMembershipRequestService_Factory;
import uk.co.valroro.api.service.ApproveMembershipRequestService_MembersInjector;
import uk.co.valroro.api.service.ArchiveAllContentService;
import uk.co.valroro.api.service.ArchiveAllContentService_MembersInjector;
import uk.co.valroro.api.service.ArchiveFolderService;
import uk.co.valroro.api.service.ArchiveFolderService_Factory;
import uk.co.valroro.api.service.ArchiveFolderService_MembersInjector;
import uk.co.valroro.api.service.ArchiveFoldersService;
import uk.co.valroro.api.service.ArchiveFoldersService_Factory;
import uk.co.valroro.api.service.ArchiveFoldersService_MembersInjector;
import uk.co.valroro.api.service.ArchiveItemsService;
import uk.co.valroro.api.service.ArchiveItemsService_Factory;
import uk.co.valroro.api.service.ArchiveItemsService_MembersInjector;
import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.ArchiveSearchService_MembersInjector;
import uk.co.valroro.api.service.ArchiveTaggedFolderService;
import uk.co.valroro.api.service.ArchiveTaggedFolderService_Factory;
import uk.co.valroro.api.service.ArchiveTaggedFolderService_MembersInjector;
import uk.co.valroro.api.service.ArticleAssetService;
import uk.co.valroro.api.service.ArticleAssetService_MembersInjector;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.AvatarUploadService_MembersInjector;
import uk.co.valroro.api.service.BaseService_MembersInjector;
import uk.co.valroro.api.service.CancelFriendRequestService;
import uk.co.valroro.api.service.CancelFriendRequestService_Factory;
import uk.co.valroro.api.service.CancelFriendRequestService_MembersInjector;
import uk.co.valroro.api.service.ChangeDisplayEmailService;
import uk.co.valroro.api.service.ChangeDisplayEmailService_Factory;
import uk.co.valroro.api.service.ChangeDisplayEmailService_MembersInjector;
import uk.co.valroro.api.service.ChangeDisplayNameService;
import uk.co.valroro.api.service.ChangeDisplayNameService_MembersInjector;
import uk.co.valroro.api.service.CompleteOnboardingService;
import uk.co.valroro.api.service.CompleteOnboardingService_MembersInjector;
import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.ConversationDatabase;
import uk.co.valroro.api.service.ConversationService;
import uk.co.valroro.api.service.ConversationService_MembersInjector;
import uk.co.valroro.api.service.ConversationsService;
import uk.co.valroro.api.service.ConversationsService_Factory;
import uk.co.valroro.api.service.ConversationsService_MembersInjector;
import uk.co.valroro.api.service.CreateCommentService;
import uk.co.valroro.api.service.CreateCommentService_Factory;
import uk.co.valroro.api.service.CreateCommentService_MembersInjector;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.CreateConversationService_MembersInjector;
import uk.co.valroro.api.service.CreateLikeService;
import uk.co.valroro.api.service.CreateLikeService_MembersInjector;
import uk.co.valroro.api.service.CreateLiveStreamService;
import uk.co.valroro.api.service.CreateLiveStreamService_MembersInjector;
import uk.co.valroro.api.service.CreateMessageService;
import uk.co.valroro.api.service.CreateMessageService_MembersInjector;
import uk.co.valroro.api.service.CreatePostService;
import uk.co.valroro.api.service.CreatePostService_Factory;
import uk.co.valroro.api.service.CreatePostService_MembersInjector;
import uk.co.valroro.api.service.CustomFieldsService;
import uk.co.valroro.api.service.CustomFieldsService_MembersInjector;
import uk.co.valroro.api.service.CustomUserValuesService;
import uk.co.valroro.api.service.CustomUserValuesService_MembersInjector;
import uk.co.valroro.api.service.DeleteLikeService;
import uk.co.valroro.api.service.DeleteLikeService_MembersInjector;
import uk.co.valroro.api.service.DiscipleAnalyticsService;
import uk.co.valroro.api.service.DiscipleAnalyticsService_MembersInjector;
import uk.co.valroro.api.service.EventsService;
import uk.co.valroro.api.service.EventsService_MembersInjector;
import uk.co.valroro.api.service.FollowUserService;
import uk.co.valroro.api.service.FollowUserService_MembersInjector;
import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.api.service.FriendRequestsService_MembersInjector;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.api.service.FriendsService_Factory;
import uk.co.valroro.api.service.FriendsService_MembersInjector;
import uk.co.valroro.api.service.GetGroupRequestsService;
import uk.co.valroro.api.service.GetGroupRequestsService_Factory;
import uk.co.valroro.api.service.GetGroupRequestsService_MembersInjector;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.GetMailingListService_MembersInjector;
import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.api.service.GoogleRegisterService_MembersInjector;
import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.api.service.GoogleSignInService_MembersInjector;
import uk.co.valroro.api.service.GroupCancelJoinRequestService;
import uk.co.valroro.api.service.GroupCancelJoinRequestService_MembersInjector;
import uk.co.valroro.api.service.GroupJoinService;
import uk.co.valroro.api.service.GroupJoinService_MembersInjector;
import uk.co.valroro.api.service.GroupLeaveService;
import uk.co.valroro.api.service.GroupLeaveService_MembersInjector;
import uk.co.valroro.api.service.GroupMembersLikedService;
import uk.co.valroro.api.service.GroupMembersLikedService_Factory;
import uk.co.valroro.api.service.GroupMembersLikedService_MembersInjector;
import uk.co.valroro.api.service.GroupMembersService;
import uk.co.valroro.api.service.GroupMembersService_MembersInjector;
import uk.co.valroro.api.service.GroupSearchService;
import uk.co.valroro.api.service.GroupSearchService_MembersInjector;
import uk.co.valroro.api.service.GroupService;
import uk.co.valroro.api.service.GroupService_MembersInjector;
import uk.co.valroro.api.service.GroupsService;
import uk.co.valroro.api.service.GroupsService_MembersInjector;
import uk.co.valroro.api.service.HashtagFollowService;
import uk.co.valroro.api.service.HashtagFollowService_MembersInjector;
import uk.co.valroro.api.service.HashtagFollowingService;
import uk.co.valroro.api.service.HashtagFollowingService_MembersInjector;
import uk.co.valroro.api.service.HashtagSearchService;
import uk.co.valroro.api.service.HashtagSearchService_MembersInjector;
import uk.co.valroro.api.service.HashtagUnfollowService;
import uk.co.valroro.api.service.HashtagUnfollowService_MembersInjector;
import uk.co.valroro.api.service.IgnoreFriendRequestService;
import uk.co.valroro.api.service.IgnoreFriendRequestService_MembersInjector;
import uk.co.valroro.api.service.IgnoreUserService;
import uk.co.valroro.api.service.IgnoreUserService_MembersInjector;
import uk.co.valroro.api.service.ImmersivePostsService;
import uk.co.valroro.api.service.ImmersivePostsService_Factory;
import uk.co.valroro.api.service.ImmersivePostsService_MembersInjector;
import uk.co.valroro.api.service.LeaveConversationService;
import uk.co.valroro.api.service.LeaveConversationService_MembersInjector;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.LegalDocumentsService_MembersInjector;
import uk.co.valroro.api.service.LinkPreviewService;
import uk.co.valroro.api.service.LinkPreviewService_Factory;
import uk.co.valroro.api.service.LinkPreviewService_MembersInjector;
import uk.co.valroro.api.service.LoginFacebookService;
import uk.co.valroro.api.service.LoginFacebookService_MembersInjector;
import uk.co.valroro.api.service.LoginService;
import uk.co.valroro.api.service.LoginService_MembersInjector;
import uk.co.valroro.api.service.LogoutService;
import uk.co.valroro.api.service.LogoutService_MembersInjector;
import uk.co.valroro.api.service.MagazineService;
import uk.co.valroro.api.service.MagazineService_MembersInjector;
import uk.co.valroro.api.service.MagicLinksService;
import uk.co.valroro.api.service.MagicLinksService_MembersInjector;
import uk.co.valroro.api.service.MagicSessionsService;
import uk.co.valroro.api.service.MagicSessionsService_MembersInjector;
import uk.co.valroro.api.service.MessagesService;
import uk.co.valroro.api.service.MessagesService_MembersInjector;
import uk.co.valroro.api.service.MusicAlbumService;
import uk.co.valroro.api.service.MusicAlbumService_Factory;
import uk.co.valroro.api.service.MusicAlbumService_MembersInjector;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService_Factory;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService_MembersInjector;
import uk.co.valroro.api.service.NotificationActivitiesService;
import uk.co.valroro.api.service.NotificationActivitiesService_Factory;
import uk.co.valroro.api.service.NotificationActivitiesService_MembersInjector;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService_Factory;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService_MembersInjector;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.api.service.OwnedProductsService_Factory;
import uk.co.valroro.api.service.OwnedProductsService_MembersInjector;
import uk.co.valroro.api.service.PasswordResetService;
import uk.co.valroro.api.service.PasswordResetService_MembersInjector;
import uk.co.valroro.api.service.PostDatabase;
import uk.co.valroro.api.service.PostDatabase_MembersInjector;
import uk.co.valroro.api.service.PostLikeService;
import uk.co.valroro.api.service.PostLikeService_MembersInjector;
import uk.co.valroro.api.service.PostService;
import uk.co.valroro.api.service.PostService_MembersInjector;
import uk.co.valroro.api.service.PubnubPublishKeyService;
import uk.co.valroro.api.service.PubnubPublishKeyService_MembersInjector;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.RegisterAnonymousUserService_MembersInjector;
import uk.co.valroro.api.service.RegisterFacebookService;
import uk.co.valroro.api.service.RegisterFacebookService_MembersInjector;
import uk.co.valroro.api.service.RegisterService;
import uk.co.valroro.api.service.RegisterService_MembersInjector;
import uk.co.valroro.api.service.RetrieveNotificationsBlocksService;
import uk.co.valroro.api.service.RetrieveNotificationsBlocksService_MembersInjector;
import uk.co.valroro.api.service.RetrieveUploadParametersService;
import uk.co.valroro.api.service.RetrieveUploadParametersService_Factory;
import uk.co.valroro.api.service.RetrieveUploadParametersService_MembersInjector;
import uk.co.valroro.api.service.SearchPeopleService;
import uk.co.valroro.api.service.SearchPeopleService_MembersInjector;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.api.service.SendFriendRequestService_MembersInjector;
import uk.co.valroro.api.service.ShareLinkService;
import uk.co.valroro.api.service.ShareLinkService_MembersInjector;
import uk.co.valroro.api.service.SimpleUserService;
import uk.co.valroro.api.service.SimpleUserService_MembersInjector;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.api.service.StartupService_Factory;
import uk.co.valroro.api.service.StartupService_MembersInjector;
import uk.co.valroro.api.service.StickersService;
import uk.co.valroro.api.service.StickersService_MembersInjector;
import uk.co.valroro.api.service.UnfollowUserService;
import uk.co.valroro.api.service.UnfollowUserService_MembersInjector;
import uk.co.valroro.api.service.UnfriendUserService;
import uk.co.valroro.api.service.UnfriendUserService_MembersInjector;
import uk.co.valroro.api.service.UpdateNotificationBlocksService;
import uk.co.valroro.api.service.UpdateNotificationBlocksService_MembersInjector;
import uk.co.valroro.api.service.UpdateUserAccountService;
import uk.co.valroro.api.service.UpdateUserAccountService_Factory;
import uk.co.valroro.api.service.UpdateUserAccountService_MembersInjector;
import uk.co.valroro.api.service.UserAccountService;
import uk.co.valroro.api.service.UserAccountService_MembersInjector;
import uk.co.valroro.api.service.VideoAdUrlService;
import uk.co.valroro.api.service.VideoAdUrlService_MembersInjector;
import uk.co.valroro.api.service.VideoUrlService;
import uk.co.valroro.api.service.VideoUrlService_Factory;
import uk.co.valroro.api.service.VideoUrlService_MembersInjector;
import uk.co.valroro.application.AccountRepositoryFactory;
import uk.co.valroro.application.AccountServiceFactory;
import uk.co.valroro.application.AnalyticsApiFactory;
import uk.co.valroro.application.AnalyticsFactory;
import uk.co.valroro.application.ApiModule;
import uk.co.valroro.application.AppDataClearer;
import uk.co.valroro.application.AppModule;
import uk.co.valroro.application.AppSessionFactory;
import uk.co.valroro.application.AppSessionMembersInjector;
import uk.co.valroro.application.ApplicationFactory;
import uk.co.valroro.application.ApplicationHelperFactory;
import uk.co.valroro.application.ArchiveSearchServiceFactory;
import uk.co.valroro.application.AuthHeaderInterceptorFactory;
import uk.co.valroro.application.AuthenticationTokenFactory;
import uk.co.valroro.application.AvatarUploadServiceFactory;
import uk.co.valroro.application.ClientFactory;
import uk.co.valroro.application.CommentsRepositoryFactory;
import uk.co.valroro.application.CommentsServiceFactory;
import uk.co.valroro.application.ComponentModule;
import uk.co.valroro.application.ConfigHelperFactory;
import uk.co.valroro.application.ConfigurationServiceFactory;
import uk.co.valroro.application.ContextFactory;
import uk.co.valroro.application.ContextServiceFactory;
import uk.co.valroro.application.ConverterFactory;
import uk.co.valroro.application.DeepLinkFactory;
import uk.co.valroro.application.DiscipleApiClient;
import uk.co.valroro.application.DiscipleApiClientFactory;
import uk.co.valroro.application.DiscipleApiFactory;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.DiscipleApplicationMembersInjector;
import uk.co.valroro.application.DiscipleKernelFactory;
import uk.co.valroro.application.EmailConfirmationApiFactory;
import uk.co.valroro.application.EndpointFactory;
import uk.co.valroro.application.EventsRepositoryFactory;
import uk.co.valroro.application.EventsServiceFactory;
import uk.co.valroro.application.ExceptionHandler;
import uk.co.valroro.application.ExceptionHandlerFactory;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.application.FileRepositoryFactory;
import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.application.FriendRequestsRepositoryFactory;
import uk.co.valroro.application.FriendRequestsServiceFactory;
import uk.co.valroro.application.FriendsAndFollowingsRepositoryFactory;
import uk.co.valroro.application.FriendsAndFollowingsServiceFactory;
import uk.co.valroro.application.GsonFactory;
import uk.co.valroro.application.HttpCacheFactory;
import uk.co.valroro.application.KernelRepositoryFactory;
import uk.co.valroro.application.LocalStoreFactory;
import uk.co.valroro.application.MailingListServiceFactory;
import uk.co.valroro.application.MessagingRepositoryFactory;
import uk.co.valroro.application.MessagingServiceFactory;
import uk.co.valroro.application.MessagingServiceFactory2;
import uk.co.valroro.application.MusicRepositoryFactory;
import uk.co.valroro.application.MusicServiceFactory;
import uk.co.valroro.application.NavMenuConfigurationFactory;
import uk.co.valroro.application.NavigationFactory;
import uk.co.valroro.application.NavigationHelperFactory;
import uk.co.valroro.application.OkHttpClientFactory;
import uk.co.valroro.application.ParserFactory;
import uk.co.valroro.application.PollApiFactory;
import uk.co.valroro.application.PostRepositoryFactory;
import uk.co.valroro.application.PostsServiceFactory;
import uk.co.valroro.application.PubNubFactoryFactory;
import uk.co.valroro.application.PurserApiFactory;
import uk.co.valroro.application.QueueFactory;
import uk.co.valroro.application.QueueManagerFactory;
import uk.co.valroro.application.RefreshSessionApiFactory;
import uk.co.valroro.application.RegisterAnonymousUserServiceFactory;
import uk.co.valroro.application.RepositoryFactory;
import uk.co.valroro.application.RepositoryServiceFactory;
import uk.co.valroro.application.ResourceHelperFactory;
import uk.co.valroro.application.RestAdapterBuilderFactory;
import uk.co.valroro.application.RestAdapterFactory;
import uk.co.valroro.application.RetrofitFactory;
import uk.co.valroro.application.ServiceHelperFactory;
import uk.co.valroro.application.SessionStoreFactory;
import uk.co.valroro.application.SettingsHelperFactory;
import uk.co.valroro.application.StickersApiFactory;
import uk.co.valroro.application.StickersServiceFactory;
import uk.co.valroro.application.StringHelperFactory;
import uk.co.valroro.application.SubscriptionStatusManagerFactory;
import uk.co.valroro.application.TrackUpdateBus;
import uk.co.valroro.application.TrackerFactory;
import uk.co.valroro.application.UserSessionTrackerFactory;
import uk.co.valroro.application.VideoCacheFactory;
import uk.co.valroro.application.media.AnalyticsListener;
import uk.co.valroro.application.media.AppState;
import uk.co.valroro.application.media.EventPublisher;
import uk.co.valroro.application.media.LiveStreamTracker;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.application.media.UserSessionTracker;
import uk.co.valroro.atmention.AtMentionAdapter;
import uk.co.valroro.atmention.AtMentionHelper;
import uk.co.valroro.atmention.AtMentionHelperMembersInjector;
import uk.co.valroro.deeplink.pn.GcmReceiverNew;
import uk.co.valroro.deeplink.pn.GcmReceiverNewMembersInjector;
import uk.co.valroro.deeplink.pn.GenericPn;
import uk.co.valroro.deeplink.pn.GenericPnMembersInjector;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.dialog.BandwidthDialogFragment;
import uk.co.valroro.dialog.BlockUserDialogMembersInjector;
import uk.co.valroro.dialog.BuyArchiveDialogFragment;
import uk.co.valroro.dialog.ChangeDisplayNameDialogMembersInjector;
import uk.co.valroro.dialog.ChangeEmailDialogFragment;
import uk.co.valroro.dialog.ChangeEmailDialogMembersInjector;
import uk.co.valroro.dialog.ChangeNameDialogFragment;
import uk.co.valroro.dialog.ConfigurationDialog;
import uk.co.valroro.dialog.ConfigurationDialogMembersInjector;
import uk.co.valroro.dialog.DiscipleFragmentMembersInjector;
import uk.co.valroro.dialog.EmailConfirmationDialogMembersInjector;
import uk.co.valroro.dialog.EmailConfirmationFragment;
import uk.co.valroro.dialog.FMBlockUserDialogFragment;
import uk.co.valroro.dialog.InfoDialogFragment;
import uk.co.valroro.dialog.NoSubscriptionDialog;
import uk.co.valroro.dialog.PostSettingsDialog;
import uk.co.valroro.dialog.PostSettingsDialogMembersInjector;
import uk.co.valroro.dialog.ProfileDialogMembersInjector;
import uk.co.valroro.dialog.PurserApiMembersInjector;
import uk.co.valroro.dialog.StickerPackDetailsDialog;
import uk.co.valroro.dialog.StickerPackPagerAdapter;
import uk.co.valroro.dialog.StickerPagerView;
import uk.co.valroro.dialog.StickersServiceMembersInjector;
import uk.co.valroro.dialog.SubscribeDialogMembersInjector;
import uk.co.valroro.disciple.backend.service.messaging.PubNubFactory;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.ChatRepository;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.MessagingRepository;
import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;
import uk.co.valroro.disciple.core.repository.events.EventsRepository;
import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepository;
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository;
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver;
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServicePresenter;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.disciple.core.service.account.AccountService;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.disciple.core.service.comments.CommentsService;
import uk.co.valroro.disciple.core.service.events.EventsService2;
import uk.co.valroro.disciple.core.service.friendrequests.FriendRequestsService2;
import uk.co.valroro.disciple.core.service.friendsandfollowings.FriendsAndFollowingsService;
import uk.co.valroro.disciple.core.service.messaging.ChatService;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;
import uk.co.valroro.disciple.core.service.music.MusicService2;
import uk.co.valroro.disciple.core.service.posts.PostsService;
import uk.co.valroro.domain.account.AccountActivity;
import uk.co.valroro.domain.account.AccountActivityMembersInjector;
import uk.co.valroro.domain.account.AccountFragment;
import uk.co.valroro.domain.account.AvatarUploader;
import uk.co.valroro.domain.account.AvatarUploaderMembersInjector;
import uk.co.valroro.domain.account.EditAccountActivity;
import uk.co.valroro.domain.account.EditAccountActivityMembersInjector;
import uk.co.valroro.domain.comments.ArticleCommentsActivity;
import uk.co.valroro.domain.comments.ArticleCommentsActivityMembersInjector;
import uk.co.valroro.domain.comments.CommentsActivity;
import uk.co.valroro.domain.comments.CommentsActivityMembersInjector;
import uk.co.valroro.domain.common.DomainPresenter;
import uk.co.valroro.domain.events.EventListFragment;
import uk.co.valroro.domain.events.EventViewActivity;
import uk.co.valroro.domain.events.EventViewActivityMembersInjector;
import uk.co.valroro.domain.events.EventsMembersInjector;
import uk.co.valroro.domain.events.EventsPagerActivity;
import uk.co.valroro.domain.events.EventsPagerActivityMembersInjector;
import uk.co.valroro.domain.friend.FriendAccountActivity;
import uk.co.valroro.domain.friend.FriendAccountActivityMembersInjector;
import uk.co.valroro.domain.friendsandfollowers.FriendsListFragment;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerActivity;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerActivityMembersInjector;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity_MembersInjector;
import uk.co.valroro.domain.livechat.ExoPlayerFragment2;
import uk.co.valroro.domain.livechat.ExoPlayerFragment2MembersInjector;
import uk.co.valroro.domain.livechat.LiveStreamChatFragment;
import uk.co.valroro.domain.livechat.LiveStreamChatFragmentMembersInjector;
import uk.co.valroro.domain.livechat.ViewLiveStreamActivity;
import uk.co.valroro.domain.livechat.ViewLiveStreamActivityMembersInjector;
import uk.co.valroro.domain.music.albums.AlbumsFragmentMembersInjector;
import uk.co.valroro.domain.music.albums.MusicAlbumsFragment;
import uk.co.valroro.domain.music.download.DownloadProgressMonitor;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.domain.music.player.service.MediaPlayerServiceMembersInjector;
import uk.co.valroro.domain.music.trackview.MusicTrackActivity;
import uk.co.valroro.domain.music.trackview.MusicTrackActivityMembersInjector;
import uk.co.valroro.domain.posts.CommentPopupMenu;
import uk.co.valroro.domain.posts.NewObjectFactory;
import uk.co.valroro.domain.posts.PostActivityMembersInjector;
import uk.co.valroro.domain.posts.PostClickHandler;
import uk.co.valroro.domain.posts.PostFragmentMembersInjector;
import uk.co.valroro.domain.posts.PostModel;
import uk.co.valroro.fragment.ActivityMembersInjector;
import uk.co.valroro.fragment.AddCommentFragment;
import uk.co.valroro.fragment.BaseFragment;
import uk.co.valroro.fragment.BaseFragmentMembersInjector;
import uk.co.valroro.fragment.ExoPlayerVODFragment;
import uk.co.valroro.fragment.ExoPlayerVODFragmentMembersInjector;
import uk.co.valroro.fragment.FmFriendRequestsFragment;
import uk.co.valroro.fragment.FmFriendRequestsFragmentMembersInjector;
import uk.co.valroro.fragment.FmFriendsFragment;
import uk.co.valroro.fragment.FmFriendsFragmentMembersInjector;
import uk.co.valroro.fragment.FmMessagesFragment;
import uk.co.valroro.fragment.FmMessagesFragmentMembersInjector;
import uk.co.valroro.fragment.NavigationDrawerFragment;
import uk.co.valroro.fragment.NavigationDrawerFragmentMembersInjector;
import uk.co.valroro.fragment.NotificationSettingsFragment;
import uk.co.valroro.fragment.NotificationSettingsFragmentMembersInjector;
import uk.co.valroro.fragment.SubscriptionFragment;
import uk.co.valroro.fragment.SubscriptionFragmentMembersInjector;
import uk.co.valroro.fragment.WallFragment;
import uk.co.valroro.fragment.settings.UserSettingsFragment;
import uk.co.valroro.fragment.settings.UserSettingsFragmentMembersInjector;
import uk.co.valroro.helpers.AfHelper;
import uk.co.valroro.helpers.BackgroundImageHelper;
import uk.co.valroro.helpers.ConfigHelper;
import uk.co.valroro.helpers.ConfigurationMembersInjector;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.helpers.DeepLinkHandlerFactory;
import uk.co.valroro.helpers.DeepLinkHandlerMembersInjector;
import uk.co.valroro.helpers.OrientationMonitor;
import uk.co.valroro.helpers.OrientationMonitorFactory;
import uk.co.valroro.helpers.OrientationMonitorMembersInjector;
import uk.co.valroro.helpers.PermissionHelper;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.helpers.ShareHelper;
import uk.co.valroro.helpers.StringProvider;
import uk.co.valroro.helpers.ToastHelper;
import uk.co.valroro.helpers.UiHelper;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser;
import uk.co.valroro.livebroadcast.BroadcastSettings;
import uk.co.valroro.livebroadcast.LiveBroadcastManager;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.model.AuthenticationToken;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.network.ConnectivityCheckerMembersInjector;
import uk.co.valroro.network.ConnectivityCheckerProvider;
import uk.co.valroro.playback.ProgressTracker;
import uk.co.valroro.presenter.AddCommentPresenter;
import uk.co.valroro.presenter.AttachMediaPresenter;
import uk.co.valroro.presenter.ClientMembersInjector;
import uk.co.valroro.presenter.ConnectivityAwareComponent;
import uk.co.valroro.presenter.ServicesMembersInjector;
import uk.co.valroro.queue.ProgressEvent2;
import uk.co.valroro.queue.TaskQueue;
import uk.co.valroro.queue.TrackPlayAccountingTaskService;
import uk.co.valroro.queue.TrackPlayAccountingTaskServiceMembersInjector;
import uk.co.valroro.r.DiscipleLocationService;
import uk.co.valroro.r.DiscipleLocationServiceMembersInjector;
import uk.co.valroro.session.LiveStreamSession;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.subscription.BillingServiceManager;
import uk.co.valroro.subscription.ConfigMembersInjector;
import uk.co.valroro.subscription.SubscriptionMembersInjector;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.ui.LinkPreviewController;
import uk.co.valroro.ui.LinkPreviewControllerFactory;
import uk.co.valroro.ui.LinkPreviewMembersInjector;
import uk.co.valroro.ui.common.ActivityResultRouter;

/**
 * The AppComponent that DiscipleApplication builds: builder().appModule(..).apiModule(..)
 * .componentModule(..).build(). It makes one provider per binding from the modules' factories and
 * the classes' own factories, and one MembersInjector per injected class; each inject(target) runs
 * the target's injector, which fills the target's superclass fields first, then its own.
 * DoubleCheck providers hand out one instance for the life of the component (the application-wide
 * state: network stack, APIs, repositories, session, configuration, subjects); the others build a
 * new object on every get().
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ApplicationComponent implements AppComponent {
  private Provider<Application> applicationProvider;
  private Provider<Gson> gsonProvider;
  private Provider<JsonConfigurationParser> jsonConfigurationParserProvider;
  private Provider<JsonConfiguration> jsonConfigurationProvider;
  private Provider<Endpoint> endpointProvider;
  private Provider<AuthenticationToken> authenticationTokenProvider;
  // Raw Provider: the interceptor's type is never named in this class, and the field is only
  // passed on to RestAdapterFactory and RestAdapterBuilderFactory.
  private Provider authHeaderInterceptorProvider;
  private Provider<Cache> cacheProvider;
  private Provider<Context> contextProvider;
  private Provider<LocalDataStorage> localDataStorageProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<Converter> converterProvider;
  private Provider<DiscipleRefreshSessionApi> discipleRefreshSessionApiProvider;
  private Provider<Client> clientProvider;
  private Provider<RestAdapter> restAdapterProvider;
  private Provider<DiscipleApi> discipleApiProvider;
  private Provider<ConfigurationServiceUncached> configurationServiceUncachedProvider;
  private Provider<UserHelper> userHelperProvider;
  private Provider<ExceptionHandler> exceptionHandlerProvider;
  private Provider<RestAdapter.Builder> restAdapterBuilderProvider;
  private MembersInjector<ConnectivityChecker> connectivityCheckerMembersInjector;
  private Provider<ConnectivityChecker> connectivityCheckerProvider;
  // Raw injector used as the parent step of most service injectors. It is built from the
  // exception-handler, converter, RestAdapter.Builder and connectivity-checker providers, so
  // services receive those values before their own fields.
  private MembersInjector baseServiceMembersInjector;
  private Provider<FmNotificationCountSubject> fmNotificationCountSubjectProvider;
  private MembersInjector<StartupService> startupServiceMembersInjector;
  private Provider<StartupService> startupServiceProvider;
  private MembersInjector<SubscriptionStatusManager> subscriptionStatusManagerMembersInjector;
  private Provider<SubscriptionStatusManager> subscriptionStatusManagerProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<MusicService2> musicService2Provider;
  private Provider<MusicRepository> musicRepositoryProvider;
  private Provider<DiscipleLogger> discipleLoggerProvider;
  private Provider<PubNubFactory> pubNubFactoryProvider;
  private Provider<ChatService> chatServiceProvider;
  private Provider<MessagingService> messagingServiceProvider;
  private Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> broadcastReceiverFactoryProvider;
  private Provider<LiveStreamRepository> liveStreamRepositoryProvider;
  private MembersInjector<HashtagFollowingService> hashtagFollowingServiceMembersInjector;
  private Provider<HashtagFollowingService> hashtagFollowingServiceProvider;
  private MembersInjector<HashtagFollowService> hashtagFollowServiceMembersInjector;
  private Provider<HashtagFollowService> hashtagFollowServiceProvider;
  private MembersInjector<HashtagUnfollowService> hashtagUnfollowServiceMembersInjector;
  private Provider<HashtagUnfollowService> hashtagUnfollowServiceProvider;
  private Provider<PostModel> postModelProvider;
  private MembersInjector<PostDatabase> postDatabaseMembersInjector;
  private Provider<PostDatabase> postDatabaseProvider;
  private Provider<DiscipleApiClient> discipleApiClientProvider;
  private Provider<FmNotificationMsgSubject> fmNotificationMsgSubjectProvider;
  private Provider<StringProvider> stringProviderProvider;
  private Provider<AnalyticsListener> analyticsListenerProvider;
  // Fully qualified because the imported Google Analytics Tracker is a different type. This is the
  // media Tracker that UserSessionTrackerFactory, PostTracker and LiveStreamTracker take.
  private Provider<uk.co.valroro.application.media.Tracker> trackerProvider;
  private Provider<UserSessionTracker> userSessionTrackerProvider;
  private MembersInjector<ArchiveFoldersService> archiveFoldersServiceMembersInjector;
  private Provider<ArchiveFoldersService> archiveFoldersServiceProvider;
  private Provider<PnManager> pnManagerProvider;
  // The Google Analytics Tracker from TrackerFactory. AppState and the LoggedInMainActivity
  // injector read it; it is not the media Tracker held in trackerProvider.
  private Provider<Tracker> analyticsTrackerProvider;
  private Provider<AppState> appStateProvider;
  private MembersInjector<DeepLinkHandler> deepLinkHandlerMembersInjector;
  private Provider<DeepLinkHandler> deepLinkHandlerProvider;
  private Provider<DiscipleLocationService> discipleLocationServiceProvider;
  private Provider<ActivityResultRouter> activityResultRouterProvider;
  private Provider<PermissionHelper> permissionHelperProvider;
  private Provider<ShareHelper> shareHelperProvider;
  private Provider<AvatarUploadService> avatarUploadServiceProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private Provider<PurserApi> purserApiProvider;
  private MembersInjector<ArchiveTaggedFolderService> archiveTaggedFolderServiceMembersInjector;
  private Provider<ArchiveTaggedFolderService> archiveTaggedFolderServiceProvider;
  private MembersInjector<ArchiveItemsService> archiveItemsServiceMembersInjector;
  private Provider<ArchiveItemsService> archiveItemsServiceProvider;
  private MembersInjector<ArchiveAllContentService> archiveAllContentServiceMembersInjector;
  private Provider<ArchiveAllContentService> archiveAllContentServiceProvider;
  private MembersInjector<ArchiveFolderService> archiveFolderServiceMembersInjector;
  private Provider<ArchiveFolderService> archiveFolderServiceProvider;
  private MembersInjector<OwnedProductsService> ownedProductsServiceMembersInjector;
  private Provider<OwnedProductsService> ownedProductsServiceProvider;
  private MembersInjector<ArchiveFolderActivity> archiveFolderActivityMembersInjector;
  // Parameterised with Object. This single cached repository feeds ArtistMainActivity,
  // LinkPreviewController, the broadcast activity, the live-stream viewer and ExoPlayerFragment2.
  private Provider<ChatRepository<Object>> chatRepositoryProvider;
  private MembersInjector<ArtistMainActivity> artistMainActivityMembersInjector;
  private MembersInjector<SendFriendRequestService> sendFriendRequestServiceMembersInjector;
  private Provider<SendFriendRequestService> sendFriendRequestServiceProvider;
  private MembersInjector<CreateConversationService> createConversationServiceMembersInjector;
  private Provider<CreateConversationService> createConversationServiceProvider;
  private MembersInjector<LeaveConversationService> leaveConversationServiceMembersInjector;
  private Provider<LeaveConversationService> leaveConversationServiceProvider;
  private MembersInjector<ConversationDetailActivity> conversationDetailActivityMembersInjector;
  private MembersInjector<CustomUserValuesService> customUserValuesServiceMembersInjector;
  private Provider<CustomUserValuesService> customUserValuesServiceProvider;
  private MembersInjector<EditProfileActivity> editProfileActivityMembersInjector;
  private MembersInjector<SearchPeopleService> searchPeopleServiceMembersInjector;
  private Provider<SearchPeopleService> searchPeopleServiceProvider;
  private MembersInjector<FmAddFriendActivity> fmAddFriendActivityMembersInjector;
  private MembersInjector<ConversationService> conversationServiceMembersInjector;
  private Provider<ConversationService> conversationServiceProvider;
  private Provider<FmConversationSubject> fmConversationSubjectProvider;
  private Provider<ConversationDatabase> conversationDatabaseProvider;
  private MembersInjector<ConversationsService> conversationsServiceMembersInjector;
  private Provider<ConversationsService> conversationsServiceProvider;
  private MembersInjector<CreateMessageService> createMessageServiceMembersInjector;
  private Provider<CreateMessageService> createMessageServiceProvider;
  private MembersInjector<MessagesService> messagesServiceMembersInjector;
  private Provider<MessagesService> messagesServiceProvider;
  private MembersInjector<FmChatActivity> fmChatActivityMembersInjector;
  private MembersInjector<FriendsService> friendsServiceMembersInjector;
  private Provider<FriendsService> friendsServiceProvider;
  private MembersInjector<FmNewMessageActivity> fmNewMessageActivityMembersInjector;
  private MembersInjector<FriendRequestsService> friendRequestsServiceMembersInjector;
  private Provider<FriendRequestsService> friendRequestsServiceProvider;
  private MembersInjector<FmPagerActivity> fmPagerActivityMembersInjector;
  private MembersInjector<GroupsService> groupsServiceMembersInjector;
  private Provider<GroupsService> groupsServiceProvider;
  private MembersInjector<GroupSearchService> groupSearchServiceMembersInjector;
  private Provider<GroupSearchService> groupSearchServiceProvider;
  private MembersInjector<GroupsActvitity> groupsActvitityMembersInjector;
  private MembersInjector<LogoutService> logoutServiceMembersInjector;
  private Provider<LogoutService> logoutServiceProvider;
  private Provider<ConfigHelper> configHelperProvider;
  private MembersInjector<AppDataClearer> appDataClearerMembersInjector;
  private Provider<AppDataClearer> appDataClearerProvider;
  private MembersInjector<InvisibleLogoutActivityHelper> invisibleLogoutActivityHelperMembersInjector;
  private MembersInjector<GroupMembersLikedService> groupMembersLikedServiceMembersInjector;
  private Provider<GroupMembersLikedService> groupMembersLikedServiceProvider;
  private MembersInjector<CancelFriendRequestService> cancelFriendRequestServiceMembersInjector;
  private Provider<CancelFriendRequestService> cancelFriendRequestServiceProvider;
  private MembersInjector<LikesActivity> likesActivityMembersInjector;
  private MembersInjector<UpdateUserAccountService> updateUserAccountServiceMembersInjector;
  private Provider<UpdateUserAccountService> updateUserAccountServiceProvider;
  private Provider<EventPublisher> eventPublisherProvider;
  private MembersInjector<MagazineService> magazineServiceMembersInjector;
  private Provider<MagazineService> magazineServiceProvider;
  private MembersInjector<LoggedInMainActivity> loggedInMainActivityMembersInjector;
  private MembersInjector<MagicSessionsService> magicSessionsServiceMembersInjector;
  private Provider<MagicSessionsService> magicSessionsServiceProvider;
  private MembersInjector<MagicLinkCodeActivity> magicLinkCodeActivityMembersInjector;
  private MembersInjector<MagicLinksService> magicLinksServiceMembersInjector;
  private Provider<MagicLinksService> magicLinksServiceProvider;
  private MembersInjector<MagicLinkEmailActivity> magicLinkEmailActivityMembersInjector;
  private MembersInjector<GroupMembersService> groupMembersServiceMembersInjector;
  private Provider<GroupMembersService> groupMembersServiceProvider;
  private MembersInjector<GetGroupRequestsService> getGroupRequestsServiceMembersInjector;
  private Provider<GetGroupRequestsService> getGroupRequestsServiceProvider;
  private MembersInjector<ApproveMembershipRequestService> approveMembershipRequestServiceMembersInjector;
  private Provider<ApproveMembershipRequestService> approveMembershipRequestServiceProvider;
  private MembersInjector<SimpleUserService> simpleUserServiceMembersInjector;
  private Provider<SimpleUserService> simpleUserServiceProvider;
  private MembersInjector<MembersActivity> membersActivityMembersInjector;
  private MembersInjector<NotificationActivitiesService> notificationActivitiesServiceMembersInjector;
  private Provider<NotificationActivitiesService> notificationActivitiesServiceProvider;
  private MembersInjector<NotificationActivitiesMarkSeenService> notificationActivitiesMarkSeenServiceMembersInjector;
  private Provider<NotificationActivitiesMarkSeenService> notificationActivitiesMarkSeenServiceProvider;
  private MembersInjector<NotificationCentreActivity> notificationCentreActivityMembersInjector;
  private MembersInjector<PasswordResetService> passwordResetServiceMembersInjector;
  private Provider<PasswordResetService> passwordResetServiceProvider;
  private Provider<BackgroundImageHelper> backgroundImageHelperProvider;
  private MembersInjector<PasswordresetActivity> passwordresetActivityMembersInjector;
  private MembersInjector<CreatePostService> createPostServiceMembersInjector;
  private Provider<CreatePostService> createPostServiceProvider;
  private MembersInjector<CreateCommentService> createCommentServiceMembersInjector;
  private Provider<CreateCommentService> createCommentServiceProvider;
  private MembersInjector<RetrieveUploadParametersService> retrieveUploadParametersServiceMembersInjector;
  private Provider<RetrieveUploadParametersService> retrieveUploadParametersServiceProvider;
  private Provider<PostTracker> postTrackerProvider;
  private MembersInjector<LinkPreviewService> linkPreviewServiceMembersInjector;
  private Provider<LinkPreviewService> linkPreviewServiceProvider;
  private Provider<MessagingRepository> messagingRepositoryProvider;
  private MembersInjector<LinkPreviewController> linkPreviewControllerMembersInjector;
  private Provider<LinkPreviewController> linkPreviewControllerProvider;
  private MembersInjector<PostOnWallActivity> postOnWallActivityMembersInjector;
  private Provider<ArchiveSearchService> archiveSearchServiceProvider;
  private MembersInjector<SearchActivityArchive> searchActivityArchiveMembersInjector;
  private MembersInjector<HashtagSearchService> hashtagSearchServiceMembersInjector;
  private Provider<HashtagSearchService> hashtagSearchServiceProvider;
  private MembersInjector<SearchActivityHashtag> searchActivityHashtagMembersInjector;
  private Provider<GetMailingListService> getMailingListServiceProvider;
  private MembersInjector<CustomFieldsService> customFieldsServiceMembersInjector;
  private Provider<CustomFieldsService> customFieldsServiceProvider;
  private MembersInjector<CompleteOnboardingService> completeOnboardingServiceMembersInjector;
  private Provider<CompleteOnboardingService> completeOnboardingServiceProvider;
  private MembersInjector<UpdateUserActivity> updateUserActivityMembersInjector;
  private MembersInjector<VideoUrlService> videoUrlServiceMembersInjector;
  private Provider<VideoUrlService> videoUrlServiceProvider;
  private MembersInjector<VideoAdUrlService> videoAdUrlServiceMembersInjector;
  private Provider<VideoAdUrlService> videoAdUrlServiceProvider;
  private MembersInjector<VideoPlayerActivity> videoPlayerActivityMembersInjector;
  private MembersInjector<GroupService> groupServiceMembersInjector;
  private Provider<GroupService> groupServiceProvider;
  private Provider<PostsService> postsServiceProvider;
  private Provider<PostsRepository> postsRepositoryProvider;
  private MembersInjector<WallActivity> wallActivityMembersInjector;
  private MembersInjector<ImmersivePostsService> immersivePostsServiceMembersInjector;
  private Provider<ImmersivePostsService> immersivePostsServiceProvider;
  private MembersInjector<WallPagerImmersiveActivity> wallPagerImmersiveActivityMembersInjector;
  private MembersInjector<WebViewActivity> webViewActivityMembersInjector;
  private MembersInjector<ArticleAssetService> articleAssetServiceMembersInjector;
  private Provider<ArticleAssetService> articleAssetServiceProvider;
  private MembersInjector<CreateLikeService> createLikeServiceMembersInjector;
  private Provider<CreateLikeService> createLikeServiceProvider;
  private MembersInjector<DeleteLikeService> deleteLikeServiceMembersInjector;
  private Provider<DeleteLikeService> deleteLikeServiceProvider;
  private MembersInjector<PostLikeService> postLikeServiceMembersInjector;
  private Provider<PostLikeService> postLikeServiceProvider;
  private MembersInjector<ArticleActivity> articleActivityMembersInjector;
  private MembersInjector<GroupInfoActivity> groupInfoActivityMembersInjector;
  private MembersInjector<GroupCancelJoinRequestService> groupCancelJoinRequestServiceMembersInjector;
  private Provider<GroupCancelJoinRequestService> groupCancelJoinRequestServiceProvider;
  private MembersInjector<GroupJoinService> groupJoinServiceMembersInjector;
  private Provider<GroupJoinService> groupJoinServiceProvider;
  private MembersInjector<GroupLeaveService> groupLeaveServiceMembersInjector;
  private Provider<GroupLeaveService> groupLeaveServiceProvider;
  private MembersInjector<GroupInfoMainPresenter> groupInfoMainPresenterMembersInjector;
  private MembersInjector<GroupInfoMembersPresenter> groupInfoMembersPresenterMembersInjector;
  private MembersInjector<OnboardingWebActvity> onboardingWebActvityMembersInjector;
  private MembersInjector<PayWallActivity> payWallActivityMembersInjector;
  private MembersInjector<RegisterService> registerServiceMembersInjector;
  private Provider<RegisterService> registerServiceProvider;
  private Provider<RegisterAnonymousUserService> registerAnonymousUserServiceProvider;
  private MembersInjector<LoginService> loginServiceMembersInjector;
  private Provider<LoginService> loginServiceProvider;
  private MembersInjector<PubnubPublishKeyService> pubnubPublishKeyServiceMembersInjector;
  private Provider<PubnubPublishKeyService> pubnubPublishKeyServiceProvider;
  private MembersInjector<UserAccountService> userAccountServiceMembersInjector;
  private Provider<UserAccountService> userAccountServiceProvider;
  private MembersInjector<LoginFacebookService> loginFacebookServiceMembersInjector;
  private Provider<LoginFacebookService> loginFacebookServiceProvider;
  private MembersInjector<RegisterFacebookService> registerFacebookServiceMembersInjector;
  private Provider<RegisterFacebookService> registerFacebookServiceProvider;
  private Provider<ToastHelper> toastHelperProvider;
  private MembersInjector<LegalDocumentsService> legalDocumentsServiceMembersInjector;
  private Provider<LegalDocumentsService> legalDocumentsServiceProvider;
  private MembersInjector<RegisterUserActivity> registerUserActivityMembersInjector;
  private MembersInjector<StartupActivity> startupActivityMembersInjector;
  private MembersInjector<TermsPolicyActivity> termsPolicyActivityMembersInjector;
  private MembersInjector<WelcomeImageActivity> welcomeImageActivityMembersInjector;
  private Provider<HttpProxyCacheServer> httpProxyCacheServerProvider;
  private MembersInjector<WelcomeVideoActivity> welcomeVideoActivityMembersInjector;
  private MembersInjector<ConversationAdapter> conversationAdapterMembersInjector;
  private MembersInjector<MessageAdapter> messageAdapterMembersInjector;
  private Provider<TrackUpdateBus> trackUpdateBusProvider;
  private MembersInjector<MusicTrackAdapter> musicTrackAdapterMembersInjector;
  private MembersInjector<ParticipantAdapter> participantAdapterMembersInjector;
  private MembersInjector<ImmersiveWallPagerAdapter> immersiveWallPagerAdapterMembersInjector;
  // Both holder injectors are keyed by classes nested in VerticalPostContentAdapter, matching the
  // inject(NoSubscriptionHolder) and inject(WebHolder) overloads below.
  private MembersInjector<VerticalPostContentAdapter.NoSubscriptionHolder> verticalPostContentAdapterNoSubscriptionHolderMembersInjector;
  private MembersInjector<VerticalPostContentAdapter.WebHolder> verticalPostContentAdapterWebHolderMembersInjector;
  private MembersInjector<NavDrawerAdapter> navDrawerAdapterMembersInjector;
  private MembersInjector<AnalyticsEventsFacade> analyticsEventsFacadeMembersInjector;
  private MembersInjector<AnalyticsService> analyticsServiceMembersInjector;
  private MembersInjector<ArchiveSearchService> archiveSearchServiceMembersInjector;
  private MembersInjector<AvatarUploadService> avatarUploadServiceMembersInjector;
  private Provider<DiscipleAnalyticsApi> discipleAnalyticsApiProvider;
  private MembersInjector<DiscipleAnalyticsService> discipleAnalyticsServiceMembersInjector;
  private MembersInjector<GetMailingListService> getMailingListServiceMembersInjector;
  private MembersInjector<GoogleRegisterService> googleRegisterServiceMembersInjector;
  private MembersInjector<GoogleSignInService> googleSignInServiceMembersInjector;
  private MembersInjector<NotificationActivitiesTotalCountService> notificationActivitiesTotalCountServiceMembersInjector;
  private MembersInjector<RegisterAnonymousUserService> registerAnonymousUserServiceMembersInjector;
  private Provider<StickersApi> stickersApiProvider;
  private MembersInjector<StickersService> stickersServiceMembersInjector;
  private MembersInjector<DiscipleApplication> discipleApplicationMembersInjector;
  private MembersInjector<AtMentionHelper> atMentionHelperMembersInjector;
  private MembersInjector<GcmReceiverNew> gcmReceiverNewMembersInjector;
  private MembersInjector<GenericPn> genericPnMembersInjector;
  private MembersInjector<IgnoreUserService> ignoreUserServiceMembersInjector;
  private Provider<IgnoreUserService> ignoreUserServiceProvider;
  private MembersInjector<FMBlockUserDialogFragment> fMBlockUserDialogFragmentMembersInjector;
  private Provider<FacebookEvents> facebookEventsProvider;
  private MembersInjector<BuyArchiveDialogFragment> buyArchiveDialogFragmentMembersInjector;
  private MembersInjector<ChangeDisplayEmailService> changeDisplayEmailServiceMembersInjector;
  private Provider<ChangeDisplayEmailService> changeDisplayEmailServiceProvider;
  private MembersInjector<ChangeEmailDialogFragment> changeEmailDialogFragmentMembersInjector;
  private MembersInjector<ChangeDisplayNameService> changeDisplayNameServiceMembersInjector;
  private Provider<ChangeDisplayNameService> changeDisplayNameServiceProvider;
  private MembersInjector<ChangeNameDialogFragment> changeNameDialogFragmentMembersInjector;
  private MembersInjector<ConfigurationDialog> configurationDialogMembersInjector;
  private Provider<EmailConfirmationApi> emailConfirmationApiProvider;
  private MembersInjector<EmailConfirmationFragment> emailConfirmationFragmentMembersInjector;
  private MembersInjector<NoSubscriptionDialog> noSubscriptionDialogMembersInjector;
  private MembersInjector<PostSettingsDialog> postSettingsDialogMembersInjector;
  private MembersInjector<StickerPackDetailsDialog> stickerPackDetailsDialogMembersInjector;
  private MembersInjector<StickerPackPagerAdapter> stickerPackPagerAdapterMembersInjector;
  private Provider<StickersService> stickersServiceProvider;
  private MembersInjector<StickerPagerView> stickerPagerViewMembersInjector;
  private Provider<AccountService> accountServiceProvider;
  private Provider<AccountRepository> accountRepositoryProvider;
  private MembersInjector<AccountActivity> accountActivityMembersInjector;
  private MembersInjector<EditAccountActivity> editAccountActivityMembersInjector;
  private MembersInjector<SubscriptionFragment> subscriptionFragmentMembersInjector;
  private MembersInjector<AvatarUploader> avatarUploaderMembersInjector;
  private Provider<CommentsService> commentsServiceProvider;
  private Provider<CommentsRepository> commentsRepositoryProvider;
  private MembersInjector<ArticleCommentsActivity> articleCommentsActivityMembersInjector;
  private MembersInjector<CommentsActivity> commentsActivityMembersInjector;
  private Provider<EventsService2> eventsService2Provider;
  private Provider<EventsRepository> eventsRepositoryProvider;
  private MembersInjector<EventViewActivity> eventViewActivityMembersInjector;
  private MembersInjector<EventsPagerActivity> eventsPagerActivityMembersInjector;
  private MembersInjector<EventsService> eventsServiceMembersInjector;
  private Provider<EventsService> eventsServiceProvider;
  private MembersInjector<EventListFragment> eventListFragmentMembersInjector;
  private MembersInjector<UnfriendUserService> unfriendUserServiceMembersInjector;
  private Provider<UnfriendUserService> unfriendUserServiceProvider;
  private MembersInjector<AcceptFriendRequestService> acceptFriendRequestServiceMembersInjector;
  private Provider<AcceptFriendRequestService> acceptFriendRequestServiceProvider;
  private MembersInjector<UnfollowUserService> unfollowUserServiceMembersInjector;
  private Provider<UnfollowUserService> unfollowUserServiceProvider;
  private MembersInjector<FollowUserService> followUserServiceMembersInjector;
  private Provider<FollowUserService> followUserServiceProvider;
  private MembersInjector<FriendAccountActivity> friendAccountActivityMembersInjector;
  private Provider<FriendsAndFollowingsService> friendsAndFollowingsServiceProvider;
  private Provider<FriendsAndFollowingsRepository> friendsAndFollowingsRepositoryProvider;
  private Provider<FriendRequestsService2> friendRequestsService2Provider;
  private Provider<FriendRequestsRepository> friendRequestsRepositoryProvider;
  private MembersInjector<FriendsPagerActivity> friendsPagerActivityMembersInjector;
  private Provider<LiveBroadcastManager> liveBroadcastManagerProvider;
  private Provider<LiveStreamSession> liveStreamSessionProvider;
  private MembersInjector<CreateLiveStreamService> createLiveStreamServiceMembersInjector;
  private Provider<CreateLiveStreamService> createLiveStreamServiceProvider;
  private Provider<BroadcastSettings> broadcastSettingsProvider;
  private MembersInjector<OrientationMonitor> orientationMonitorMembersInjector;
  private Provider<OrientationMonitor> orientationMonitorProvider;
  private MembersInjector<ArtistBroadcastActivity> artistBroadcastActivityMembersInjector;
  private Provider<LiveStreamTracker> liveStreamTrackerProvider;
  private MembersInjector<ExoPlayerFragment2> exoPlayerFragment2MembersInjector;
  private MembersInjector<LiveStreamChatFragment> liveStreamChatFragmentMembersInjector;
  private MembersInjector<ViewLiveStreamActivity> viewLiveStreamActivityMembersInjector;
  private MembersInjector<MusicAlbumsFragment> musicAlbumsFragmentMembersInjector;
  private Provider<TaskQueue> taskQueueProvider;
  private Provider<ProgressTracker> progressTrackerProvider;
  private Provider<MediaPlayerServicePresenter> mediaPlayerServicePresenterProvider;
  private MembersInjector<MediaPlayerService3> mediaPlayerService3MembersInjector;
  private MembersInjector<MusicAlbumService> musicAlbumServiceMembersInjector;
  private Provider<MusicAlbumService> musicAlbumServiceProvider;
  private Provider<DownloadProgressMonitor> downloadProgressMonitorProvider;
  private MembersInjector<MusicTrackActivity> musicTrackActivityMembersInjector;
  private MembersInjector<PostClickHandler> postClickHandlerMembersInjector;
  private MembersInjector<CommentPopupMenu> commentPopupMenuMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private Provider<DisciplePollApi> disciplePollApiProvider;
  private MembersInjector<PostService> postServiceMembersInjector;
  private Provider<PostService> postServiceProvider;
  private Provider<UiHelper> uiHelperProvider;
  private MembersInjector<ShareLinkService> shareLinkServiceMembersInjector;
  private Provider<ShareLinkService> shareLinkServiceProvider;
  private MembersInjector<ExoPlayerVODFragment> exoPlayerVODFragmentMembersInjector;
  private MembersInjector<IgnoreFriendRequestService> ignoreFriendRequestServiceMembersInjector;
  private Provider<IgnoreFriendRequestService> ignoreFriendRequestServiceProvider;
  private MembersInjector<FmFriendRequestsFragment> fmFriendRequestsFragmentMembersInjector;
  private MembersInjector<FmFriendsFragment> fmFriendsFragmentMembersInjector;
  private MembersInjector<FmMessagesFragment> fmMessagesFragmentMembersInjector;
  private Provider<NotificationActivitiesTotalCountService> notificationActivitiesTotalCountServiceProvider;
  private MembersInjector<NavigationDrawerFragment> navigationDrawerFragmentMembersInjector;
  private MembersInjector<AddCommentFragment> addCommentFragmentMembersInjector;
  private MembersInjector<RetrieveNotificationsBlocksService> retrieveNotificationsBlocksServiceMembersInjector;
  private Provider<RetrieveNotificationsBlocksService> retrieveNotificationsBlocksServiceProvider;
  private MembersInjector<UpdateNotificationBlocksService> updateNotificationBlocksServiceMembersInjector;
  private Provider<UpdateNotificationBlocksService> updateNotificationBlocksServiceProvider;
  private MembersInjector<NotificationSettingsFragment> notificationSettingsFragmentMembersInjector;
  private MembersInjector<UserSettingsFragment> userSettingsFragmentMembersInjector;
  private MembersInjector<ProfileNavigator> profileNavigatorMembersInjector;
  private MembersInjector<AddCommentPresenter> addCommentPresenterMembersInjector;
  private MembersInjector<AttachMediaPresenter> attachMediaPresenterMembersInjector;
  private MembersInjector<ConnectivityAwareComponent> connectivityAwareComponentMembersInjector;
  private MembersInjector<TrackPlayAccountingTaskService> trackPlayAccountingTaskServiceMembersInjector;
  private MembersInjector<DiscipleLocationService> discipleLocationServiceMembersInjector;
  private MembersInjector<BillingServiceManager> billingServiceManagerMembersInjector;

  private ApplicationComponent(Builder builder) {
    // Only build() calls this constructor, passing itself. The assert runs only when assertions
    // are enabled; without it, a null builder would fail on the first field read in initialize().
    assert builder != null;
    initialize(builder);
  }

  // Each call returns a new, empty Builder, so build() on it throws until both appModule and
  // componentModule have been set.
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is made after the providers it reads, so no field is used before it is set.
   */
  private void initialize(final Builder builder) {
    // The modules are read once from the builder. build() has already replaced an unset ApiModule
    // and rejected an unset AppModule or ComponentModule, so none of these three locals is null.
    final AppModule appModule = builder.appModule;
    final ApiModule apiModule = builder.apiModule;
    final ComponentModule componentModule = builder.componentModule;

    // DoubleCheck locks around the first get(), stores that result and returns it to every later
    // caller. The Application comes first because Gson, the endpoint, the HTTP cache and the
    // OkHttpClient below all take this provider.
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModule));
    // One Gson for the component. It is shared by the JSON-config parser, the converter, Retrofit
    // and the TaskQueue.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(apiModule, applicationProvider));
    // Unscoped lambda: every get() builds a new parser. The lambda captures this and reads
    // gsonProvider when it runs, not when it is created. So unlike the factory calls, it would
    // still work if it sat above the gsonProvider assignment, as long as get() runs after
    // initialize().
    this.jsonConfigurationParserProvider = () -> new JsonConfigurationParser(gsonProvider.get());
    // A single JsonConfiguration for the component's life. The subscription manager, deep-link
    // handler, base activities, several adapters, the analytics injectors, the startup and paywall
    // screens and the navigation drawer all share it.
    this.jsonConfigurationProvider = DoubleCheck.provider(NavMenuConfigurationFactory.create(appModule, jsonConfigurationParserProvider));
    // The one Endpoint reaches the refresh-session API, the RestAdapter and every
    // RestAdapter.Builder that services receive.
    this.endpointProvider = DoubleCheck.provider(EndpointFactory.create(apiModule, applicationProvider));
    // Not wrapped in DoubleCheck, so every get() goes back to AppModule instead of returning a
    // token cached by the component. The interceptor, Client and Retrofit factories and the
    // WebViewActivity and StartupActivity injectors all receive this provider object, not a single
    // token.
    this.authenticationTokenProvider = AuthenticationTokenFactory.create(appModule);
    // The interceptor is cached once, but it is built from the unscoped token provider above
    // rather than from a token value.
    this.authHeaderInterceptorProvider = DoubleCheck.provider(AuthHeaderInterceptorFactory.create(authenticationTokenProvider));
    // The HTTP response Cache is made once; OkHttpClientFactory receives it along with the
    // application and local storage.
    this.cacheProvider = DoubleCheck.provider(HttpCacheFactory.create(apiModule, applicationProvider));
    // A Context binding from AppModule, cached separately from applicationProvider. Local storage,
    // the connectivity checker, the orientation monitor and several service and fragment injectors
    // read it.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(appModule));
    // Built from the Context binding. The same LocalDataStorage reaches the OkHttpClient, the
    // messaging service, the live-stream repository, base activities, the app-data clearer, the
    // VOD fragment and the location service.
    this.localDataStorageProvider = DoubleCheck.provider(ContextServiceFactory.create(apiModule, contextProvider));
    // One OkHttpClient for the component. RefreshSessionApiFactory takes it as its unauthenticated
    // client, ClientFactory receives it as well, and the VideoUrlService and AnalyticsService
    // injectors get it directly.
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(apiModule, applicationProvider, cacheProvider, localDataStorageProvider));
    // One Gson-backed Converter, shared by the refresh-session API, the RestAdapter, the builders
    // and the base-service injector.
    this.converterProvider = DoubleCheck.provider(ConverterFactory.create(apiModule, gsonProvider));
    // Assigned before clientProvider, which takes it as an argument. It is built from the plain
    // OkHttpClient without the Client, so building it never needs the Client that depends on it;
    // if it also took clientProvider, the two providers would need each other.
    this.discipleRefreshSessionApiProvider = DoubleCheck.provider(RefreshSessionApiFactory.create(apiModule, endpointProvider, okHttpClientProvider, converterProvider));
    // Combines the token provider, OkHttpClient, refresh-session API and application. Every
    // RestAdapter-based API below sends its calls through this single Client.
    this.clientProvider = DoubleCheck.provider(ClientFactory.create(apiModule, authenticationTokenProvider, okHttpClientProvider, discipleRefreshSessionApiProvider, applicationProvider));
    // The single RestAdapter behind DiscipleApi, PurserApi, DiscipleAnalyticsApi, StickersApi,
    // EmailConfirmationApi and DisciplePollApi. Each of those providers is cached too, so each API
    // interface is created once per component.
    this.restAdapterProvider = DoubleCheck.provider(RestAdapterFactory.create(apiModule, endpointProvider, authHeaderInterceptorProvider, clientProvider, converterProvider));
    // Most service injectors below take this DiscipleApi next to baseServiceMembersInjector, so it
    // has to be assigned before any of them.
    this.discipleApiProvider = DoubleCheck.provider(DiscipleApiFactory.create(apiModule, restAdapterProvider));
    // One ConfigurationServiceUncached for the component, built from the application and
    // DiscipleApi, so it can only come after discipleApiProvider. PubNubFactory, the live-stream
    // repository, base activities and many screen injectors read it.
    this.configurationServiceUncachedProvider = DoubleCheck.provider(ConfigurationServiceFactory.create(apiModule, applicationProvider, discipleApiProvider));
    // The UserHelper comes from ApplicationHelperFactory and is cached. PubNubFactory, the
    // subscription manager and many service and screen injectors share it.
    this.userHelperProvider = DoubleCheck.provider(ApplicationHelperFactory.create(apiModule, applicationProvider));
    // Unscoped: each get() asks AppModule again. The base-service and base-activity injectors both
    // take this provider.
    this.exceptionHandlerProvider = ExceptionHandlerFactory.create(appModule);
    // Not cached: every get() runs RestAdapterBuilderFactory again with the same endpoint,
    // interceptor, Client and converter. A service that receives a builder therefore gets the
    // result of a fresh factory call, not a builder kept by the component.
    this.restAdapterBuilderProvider = RestAdapterBuilderFactory.create(apiModule, endpointProvider, authHeaderInterceptorProvider, clientProvider, converterProvider);
    this.connectivityCheckerMembersInjector = ConnectivityCheckerMembersInjector.create(contextProvider);
    // ConnectivityCheckerProvider is handed the injector from the previous line, and DoubleCheck
    // keeps the single checker it returns. inject(ConnectivityChecker) reuses the same injector
    // for instances made elsewhere.
    this.connectivityCheckerProvider = DoubleCheck.provider(ConnectivityCheckerProvider.create(connectivityCheckerMembersInjector));
    // Injectors created below with this as their first argument run it before their own step.
    // PostDatabase, AvatarUploadService and AnalyticsService start from noOp instead, so they get
    // none of these four values.
    this.baseServiceMembersInjector = BaseService_MembersInjector.create(exceptionHandlerProvider, converterProvider, restAdapterBuilderProvider, connectivityCheckerProvider);
    // DoubleCheck around injected(new, noOp) gives one subject with no fields set. The startup
    // service, base activities, deep-link handler, FmPager and Groups activities, navigation
    // drawer, friend-request fragment and GCM receiver all receive this same object.
    this.fmNotificationCountSubjectProvider = DoubleCheck.provider(injected(FmNotificationCountSubject::new, MembersInjectors.noOp()));
    // The StartupService injector needs fmNotificationCountSubjectProvider, which is why that
    // subject is assigned on the line above.
    this.startupServiceMembersInjector = StartupService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, applicationProvider, userHelperProvider, fmNotificationCountSubjectProvider);
    // One StartupService, shared by the subscription manager, base activities, StartupActivity,
    // the drawer, the friend-request fragment and BillingServiceManager.
    this.startupServiceProvider = DoubleCheck.provider(StartupService_Factory.create(startupServiceMembersInjector));
    // The manager's injector needs the JSON configuration, the configuration service, UserHelper
    // and the startup service, so all four must be assigned above it.
    this.subscriptionStatusManagerMembersInjector = ConfigMembersInjector.create(jsonConfigurationProvider, configurationServiceUncachedProvider, userHelperProvider, startupServiceProvider);
    // ApiModule creates the manager, injected() runs ConfigMembersInjector on it, and DoubleCheck
    // keeps the filled instance. Every later reader, from the user-session tracker to the paywall,
    // gets that one object. inject(SubscriptionStatusManager) runs the same injector again on
    // whatever instance it is given.
    this.subscriptionStatusManagerProvider = DoubleCheck.provider(injected(SubscriptionStatusManagerFactory.create(apiModule), subscriptionStatusManagerMembersInjector));
    // The second HTTP stack: a retrofit2 Retrofit built from the application, Gson and the token
    // provider. It is not handed okHttpClientProvider or clientProvider.
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(apiModule, applicationProvider, gsonProvider, authenticationTokenProvider));
    // A service-then-repository pair: the repository factory takes the service provider, so the
    // service is assigned first. Both are cached, so base activities, the media player presenter,
    // the albums fragment and the track screen share one MusicRepository.
    this.musicService2Provider = DoubleCheck.provider(MusicServiceFactory.create(apiModule, retrofitProvider));
    this.musicRepositoryProvider = DoubleCheck.provider(MusicRepositoryFactory.create(apiModule, musicService2Provider));
    // One DiscipleLogger from AppModule, read by the live-stream, chat and messaging repositories,
    // the link-preview controller and the live-stream screens.
    this.discipleLoggerProvider = DoubleCheck.provider(DiscipleKernelFactory.create(appModule));
    // Needs the configuration service and UserHelper, both assigned above;
    // MessagingServiceFactory2 is its only reader in this component.
    this.pubNubFactoryProvider = DoubleCheck.provider(PubNubFactoryFactory.create(apiModule, configurationServiceUncachedProvider, userHelperProvider));
    // A Retrofit-backed ChatService, combined with PubNubFactory on the next line.
    this.chatServiceProvider = DoubleCheck.provider(MessagingServiceFactory.create(apiModule, retrofitProvider));
    // Joins the context, PubNubFactory, ChatService and local storage. The live-stream, chat and
    // messaging repositories are all built on this single instance.
    this.messagingServiceProvider = DoubleCheck.provider(MessagingServiceFactory2.create(apiModule, contextProvider, pubNubFactoryProvider, chatServiceProvider, localDataStorageProvider));
    this.broadcastReceiverFactoryProvider = DoubleCheck.provider(RepositoryFactory.create(appModule));
    // Takes the logger, storage, messaging service, configuration service and receiver factory,
    // all assigned above. It is cached, so the broadcast activity, live viewer,
    // ExoPlayerFragment2, base activities and LiveStreamSession share one repository.
    this.liveStreamRepositoryProvider = DoubleCheck.provider(RepositoryServiceFactory.create(appModule, discipleLoggerProvider, localDataStorageProvider, messagingServiceProvider, configurationServiceUncachedProvider, broadcastReceiverFactoryProvider));
    this.hashtagFollowingServiceMembersInjector = HashtagFollowingService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // Unscoped: every get() makes a new HashtagFollowingService and injects it. Base activities
    // and WallActivity therefore never share an instance through this provider.
    this.hashtagFollowingServiceProvider = injected(HashtagFollowingService::new, hashtagFollowingServiceMembersInjector);
    this.hashtagFollowServiceMembersInjector = HashtagFollowService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.hashtagFollowServiceProvider = injected(HashtagFollowService::new, hashtagFollowServiceMembersInjector);
    this.hashtagUnfollowServiceMembersInjector = HashtagUnfollowService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.hashtagUnfollowServiceProvider = injected(HashtagUnfollowService::new, hashtagUnfollowServiceMembersInjector);
    // NewObjectFactory supplies this provider; the component does not wrap it in DoubleCheck.
    this.postModelProvider = NewObjectFactory.provider();
    // Starts from noOp rather than baseServiceMembersInjector, so a PostDatabase receives only
    // DiscipleApi and none of the base-service values.
    this.postDatabaseMembersInjector = PostDatabase_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    // One PostDatabase for the component. Base activities, the video player, the like and post
    // services and the VOD fragment all hold this same object.
    this.postDatabaseProvider = DoubleCheck.provider(injected(PostDatabase::new, postDatabaseMembersInjector));
    // Built from the application and DiscipleApi and cached. Base activities, the app-data clearer
    // and RegisterUserActivity read it.
    this.discipleApiClientProvider = DoubleCheck.provider(DiscipleApiClientFactory.create(apiModule, applicationProvider, discipleApiProvider));
    // Cached like the other subjects, so the GCM receiver, base activities, FmChatActivity and the
    // friend-request fragment all share one instance.
    this.fmNotificationMsgSubjectProvider = DoubleCheck.provider(ParserFactory.create(appModule));
    // Unscoped: each get() goes back to AppModule. Base activities and the group-members presenter
    // read it.
    this.stringProviderProvider = SettingsHelperFactory.create(appModule);
    // One AnalyticsListener, created by NavigationHelperFactory.
    this.analyticsListenerProvider = DoubleCheck.provider(NavigationHelperFactory.create(appModule));
    // An unchecked raw cast with no conversion: trackerProvider is the very same DoubleCheck
    // object. Tracker consumers therefore receive the instance analyticsListenerProvider caches,
    // and the type is only checked where a consumer uses the value.
    this.trackerProvider = (Provider) analyticsListenerProvider;
    // ComponentModule builds it from the shared tracker and the injected subscription manager, and
    // DoubleCheck keeps it. The deep-link handler, application, drawer, billing manager and two
    // purchase dialogs read it.
    this.userSessionTrackerProvider = DoubleCheck.provider(UserSessionTrackerFactory.create(componentModule, trackerProvider, subscriptionStatusManagerProvider));
    this.archiveFoldersServiceMembersInjector = ArchiveFoldersService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // ArchiveFoldersService_Factory is handed the injector and is not wrapped in DoubleCheck, so
    // each get() goes through the factory again instead of returning a stored service.
    this.archiveFoldersServiceProvider = ArchiveFoldersService_Factory.create(archiveFoldersServiceMembersInjector);
    // One PnManager, read by the deep-link handler, startup and immersive screens, event screens,
    // the web holder and the GCM receiver.
    this.pnManagerProvider = DoubleCheck.provider(DeepLinkFactory.create(appModule));
    this.analyticsTrackerProvider = DoubleCheck.provider(TrackerFactory.create(appModule));
    // AppState is built from the Google Analytics tracker and cached; only the deep-link handler
    // injector reads it.
    this.appStateProvider = DoubleCheck.provider(AnalyticsFactory.create(appModule, analyticsTrackerProvider));
    // The injector keeps the provider objects as they are at this moment. If
    // userSessionTrackerProvider were assigned after this line, this injector would keep the null
    // it was passed and would never see the later assignment, because the argument is a copy of
    // the field's reference.
    this.deepLinkHandlerMembersInjector = DeepLinkHandlerMembersInjector.create(subscriptionStatusManagerProvider, userHelperProvider, userSessionTrackerProvider, archiveFoldersServiceProvider, pnManagerProvider, appStateProvider, jsonConfigurationProvider, fmNotificationCountSubjectProvider);
    // One DeepLinkHandler built by its factory with the injector above. The same injector also
    // fills UiHelper instances and targets passed to inject(DeepLinkHandler).
    this.deepLinkHandlerProvider = DoubleCheck.provider(DeepLinkHandlerFactory.create(deepLinkHandlerMembersInjector));
    // One DiscipleLocationService from SessionStoreFactory. inject(DiscipleLocationService) uses a
    // separate injector that this provider is not given.
    this.discipleLocationServiceProvider = DoubleCheck.provider(SessionStoreFactory.create(appModule));
    // injected() with noOp: each get() builds a new router with no fields set, which amounts to
    // calling its constructor.
    this.activityResultRouterProvider = injected(ActivityResultRouter::new, MembersInjectors.noOp());
    this.permissionHelperProvider = DoubleCheck.provider(ResourceHelperFactory.create(appModule));
    // Same pattern: a new ShareHelper per get(), with nothing injected.
    this.shareHelperProvider = injected(ShareHelper::new, MembersInjectors.noOp());
    // Comes straight from ApiModule and is not passed through avatarUploadServiceMembersInjector,
    // so those fields are set only if something calls inject(AvatarUploadService).
    this.avatarUploadServiceProvider = AvatarUploadServiceFactory.create(apiModule);
    // The shared first step for activity injectors. Every provider it needs is assigned above,
    // which is why it sits this far down. BaseActivity, BaseActivity2 and PrePayWallActivity are
    // injected by it alone, and other activity injectors run it before setting their own fields.
    this.baseActivityMembersInjector = BaseActivityMembersInjector.create(subscriptionStatusManagerProvider, musicRepositoryProvider, liveStreamRepositoryProvider, hashtagFollowingServiceProvider, hashtagFollowServiceProvider, hashtagUnfollowServiceProvider, userHelperProvider, exceptionHandlerProvider, configurationServiceUncachedProvider, postModelProvider, postDatabaseProvider, discipleApiClientProvider, fmNotificationCountSubjectProvider, startupServiceProvider, fmNotificationMsgSubjectProvider, stringProviderProvider, deepLinkHandlerProvider, discipleLocationServiceProvider, jsonConfigurationProvider, localDataStorageProvider, activityResultRouterProvider, permissionHelperProvider, shareHelperProvider, avatarUploadServiceProvider);
    // PurserApi is built on the shared RestAdapter and cached. Owned-products, archive,
    // purchase-dialog, add-comment and billing injectors read it.
    this.purserApiProvider = DoubleCheck.provider(PurserApiFactory.create(apiModule, restAdapterProvider));
    this.archiveTaggedFolderServiceMembersInjector = ArchiveTaggedFolderService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.archiveTaggedFolderServiceProvider = ArchiveTaggedFolderService_Factory.create(archiveTaggedFolderServiceMembersInjector);
    this.archiveItemsServiceMembersInjector = ArchiveItemsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.archiveItemsServiceProvider = ArchiveItemsService_Factory.create(archiveItemsServiceMembersInjector);
    this.archiveAllContentServiceMembersInjector = ArchiveAllContentService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.archiveAllContentServiceProvider = injected(ArchiveAllContentService::new, archiveAllContentServiceMembersInjector);
    this.archiveFolderServiceMembersInjector = ArchiveFolderService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.archiveFolderServiceProvider = ArchiveFolderService_Factory.create(archiveFolderServiceMembersInjector);
    // Unlike most services, this one takes PurserApi rather than DiscipleApi, so purserApiProvider
    // has to be assigned first.
    this.ownedProductsServiceMembersInjector = OwnedProductsService_MembersInjector.create(baseServiceMembersInjector, purserApiProvider);
    this.ownedProductsServiceProvider = OwnedProductsService_Factory.create(ownedProductsServiceMembersInjector);
    // supertype() only recasts the base injector. The archive folder screen receives the base
    // fields plus PurserApi, UserHelper and six archive and product services, and none of those
    // six providers is cached.
    this.archiveFolderActivityMembersInjector = new ArchiveFolderActivityMembersInjector(supertype(baseActivityMembersInjector), purserApiProvider, userHelperProvider, archiveFoldersServiceProvider, archiveTaggedFolderServiceProvider, archiveItemsServiceProvider, archiveAllContentServiceProvider, archiveFolderServiceProvider, ownedProductsServiceProvider);
    // Built on the single messaging service and logger and cached.
    this.chatRepositoryProvider = DoubleCheck.provider(KernelRepositoryFactory.create(apiModule, messagingServiceProvider, discipleLoggerProvider));
    // Passed without supertype(): BaseActivityMembersInjector's type already fits here, and both
    // forms hand over the same object.
    this.artistMainActivityMembersInjector = new ArtistMainActivityMembersInjector(baseActivityMembersInjector, chatRepositoryProvider);
    this.sendFriendRequestServiceMembersInjector = SendFriendRequestService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, contextProvider);
    // Unscoped. The conversation-detail, add-friend, likes, members and friend-account screens
    // each get their own instance from it.
    this.sendFriendRequestServiceProvider = injected(SendFriendRequestService::new, sendFriendRequestServiceMembersInjector);
    this.createConversationServiceMembersInjector = CreateConversationService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // Unlike most services, this one is cached: every screen and adapter that creates
    // conversations shares one CreateConversationService.
    this.createConversationServiceProvider = DoubleCheck.provider(injected(CreateConversationService::new, createConversationServiceMembersInjector));
    this.leaveConversationServiceMembersInjector = LeaveConversationService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.leaveConversationServiceProvider = injected(LeaveConversationService::new, leaveConversationServiceMembersInjector);
    // Adds three conversation and friend services and the deep-link handler on top of the base
    // activity fields.
    this.conversationDetailActivityMembersInjector = ConversationDetailActivityMembersInjector.create(supertype(baseActivityMembersInjector), sendFriendRequestServiceProvider, createConversationServiceProvider, leaveConversationServiceProvider, deepLinkHandlerProvider);
    this.customUserValuesServiceMembersInjector = CustomUserValuesService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, userHelperProvider);
    this.customUserValuesServiceProvider = injected(CustomUserValuesService::new, customUserValuesServiceMembersInjector);
    // This injector is also the parent step of UpdateUserActivity's injector, so anything it sets
    // is set for UpdateUserActivity too.
    this.editProfileActivityMembersInjector = EditProfileActivityMembersInjector.create(baseActivityMembersInjector, customUserValuesServiceProvider);
    this.searchPeopleServiceMembersInjector = SearchPeopleService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, userHelperProvider);
    this.searchPeopleServiceProvider = injected(SearchPeopleService::new, searchPeopleServiceMembersInjector);
    this.fmAddFriendActivityMembersInjector = FmAddFriendActivityMembersInjector.create(supertype(baseActivityMembersInjector), searchPeopleServiceProvider, sendFriendRequestServiceProvider, createConversationServiceProvider);
    this.conversationServiceMembersInjector = ConversationService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // Unscoped; only FmChatActivity's injector reads it.
    this.conversationServiceProvider = injected(ConversationService::new, conversationServiceMembersInjector);
    // One FmConversationSubject, shared by FmChatActivity, ConversationAdapter, the GCM receiver
    // and FmMessagesFragment.
    this.fmConversationSubjectProvider = DoubleCheck.provider(injected(FmConversationSubject::new, MembersInjectors.noOp()));
    // Unscoped with noOp: each get() makes a new ConversationDatabase. The cached
    // ConversationsService below keeps whichever one it received when it was built.
    this.conversationDatabaseProvider = injected(ConversationDatabase::new, MembersInjectors.noOp());
    this.conversationsServiceMembersInjector = ConversationsService_MembersInjector.create(baseServiceMembersInjector, conversationDatabaseProvider, discipleApiProvider);
    // Cached, and it must come before the CreateMessageService injector, which takes this
    // provider.
    this.conversationsServiceProvider = DoubleCheck.provider(ConversationsService_Factory.create(conversationsServiceMembersInjector));
    this.createMessageServiceMembersInjector = CreateMessageService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, conversationsServiceProvider);
    // Unscoped, but every instance receives the single ConversationsService.
    this.createMessageServiceProvider = injected(CreateMessageService::new, createMessageServiceMembersInjector);
    this.messagesServiceMembersInjector = MessagesService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.messagesServiceProvider = injected(MessagesService::new, messagesServiceMembersInjector);
    // The chat screen combines base fields with the conversation service, the shared subject,
    // UserHelper, message services and the message subject.
    this.fmChatActivityMembersInjector = FmChatActivityMembersInjector.create(supertype(baseActivityMembersInjector), conversationServiceProvider, fmConversationSubjectProvider, userHelperProvider, createMessageServiceProvider, messagesServiceProvider, fmNotificationMsgSubjectProvider);
    this.friendsServiceMembersInjector = FriendsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // One FriendsService, shared by the new-message screen, app-data clearer, unfriend and accept
    // services, and the Fm friends and messages fragments.
    this.friendsServiceProvider = DoubleCheck.provider(FriendsService_Factory.create(friendsServiceMembersInjector));
    this.fmNewMessageActivityMembersInjector = FmNewMessageActivityMembersInjector.create(supertype(baseActivityMembersInjector), friendsServiceProvider, createConversationServiceProvider);
    this.friendRequestsServiceMembersInjector = FriendRequestsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // This is the older injected FriendRequestsService, unscoped. The Retrofit-backed
    // FriendRequestsService2 further down is a separate binding.
    this.friendRequestsServiceProvider = injected(FriendRequestsService::new, friendRequestsServiceMembersInjector);
    this.fmPagerActivityMembersInjector = FmPagerActivityMembersInjector.create(supertype(baseActivityMembersInjector), fmNotificationCountSubjectProvider, friendRequestsServiceProvider);
    this.groupsServiceMembersInjector = GroupsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupsServiceProvider = injected(GroupsService::new, groupsServiceMembersInjector);
    this.groupSearchServiceMembersInjector = GroupSearchService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupSearchServiceProvider = injected(GroupSearchService::new, groupSearchServiceMembersInjector);
    // The groups screen shares fmNotificationCountSubject and the deep-link handler with the base
    // step, and also receives them again as its own fields.
    this.groupsActvitityMembersInjector = GroupsActivityMembersInjector.create(supertype(baseActivityMembersInjector), groupsServiceProvider, fmNotificationCountSubjectProvider, deepLinkHandlerProvider, groupSearchServiceProvider);
    this.logoutServiceMembersInjector = LogoutService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // Unscoped: each injected AppDataClearer gets its own logout service.
    this.logoutServiceProvider = injected(LogoutService::new, logoutServiceMembersInjector);
    // One ConfigHelper from AppModule. inject(ConfigHelper) is a no-op, so instances passed there
    // get nothing from this component.
    this.configHelperProvider = DoubleCheck.provider(ConfigHelperFactory.create(appModule));
    // The clearer's injector reads local storage, logout, friends, the API client, the
    // subscription manager, ConfigHelper and UserHelper, all assigned above.
    this.appDataClearerMembersInjector = AppSessionMembersInjector.create(localDataStorageProvider, logoutServiceProvider, friendsServiceProvider, discipleApiClientProvider, subscriptionStatusManagerProvider, configHelperProvider, userHelperProvider);
    // Not cached: each get() goes through AppSessionFactory with the injector above.
    this.appDataClearerProvider = AppSessionFactory.create(appDataClearerMembersInjector);
    // Starts from noOp, so this helper gets only the app-data clearer provider and none of the
    // base activity fields.
    this.invisibleLogoutActivityHelperMembersInjector = InvisibleLogoutActivityHelperMembersInjector.create(MembersInjectors.noOp(), appDataClearerProvider);
    this.groupMembersLikedServiceMembersInjector = GroupMembersLikedService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupMembersLikedServiceProvider = GroupMembersLikedService_Factory.create(groupMembersLikedServiceMembersInjector);
    this.cancelFriendRequestServiceMembersInjector = CancelFriendRequestService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // Not cached. The likes, members and friend-account screens all take this provider.
    this.cancelFriendRequestServiceProvider = CancelFriendRequestService_Factory.create(cancelFriendRequestServiceMembersInjector);
    this.likesActivityMembersInjector = LikesActivityMembersInjector.create(supertype(baseActivityMembersInjector), groupMembersLikedServiceProvider, sendFriendRequestServiceProvider, cancelFriendRequestServiceProvider);
    this.updateUserAccountServiceMembersInjector = UpdateUserAccountService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, userHelperProvider);
    // Not cached. LoggedInMainActivity and UpdateUserActivity take it.
    this.updateUserAccountServiceProvider = UpdateUserAccountService_Factory.create(updateUserAccountServiceMembersInjector);
    // One EventPublisher, read by LoggedInMainActivity, the application and the VOD fragment.
    this.eventPublisherProvider = DoubleCheck.provider(NavigationFactory.create(appModule));
    this.magazineServiceMembersInjector = MagazineService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.magazineServiceProvider = injected(MagazineService::new, magazineServiceMembersInjector);
    // Adds eight bindings to the base step, including both the configuration service and the JSON
    // configuration.
    this.loggedInMainActivityMembersInjector = LoggedInMainActivityMembersInjector.create(baseActivityMembersInjector, deepLinkHandlerProvider, updateUserAccountServiceProvider, eventPublisherProvider, analyticsTrackerProvider, magazineServiceProvider, configurationServiceUncachedProvider, jsonConfigurationProvider);
    this.magicSessionsServiceMembersInjector = MagicSessionsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, applicationProvider);
    // MagicSessionsService additionally takes the application provider.
    this.magicSessionsServiceProvider = injected(MagicSessionsService::new, magicSessionsServiceMembersInjector);
    this.magicLinkCodeActivityMembersInjector = MagicLinkCodeActivityMembersInjector.create(baseActivityMembersInjector, magicSessionsServiceProvider);
    this.magicLinksServiceMembersInjector = MagicLinksService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.magicLinksServiceProvider = injected(MagicLinksService::new, magicLinksServiceMembersInjector);
    this.magicLinkEmailActivityMembersInjector = MagicLinkEmailActivityMembersInjector.create(baseActivityMembersInjector, magicLinksServiceProvider);
    this.groupMembersServiceMembersInjector = GroupMembersService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupMembersServiceProvider = injected(GroupMembersService::new, groupMembersServiceMembersInjector);
    this.getGroupRequestsServiceMembersInjector = GetGroupRequestsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.getGroupRequestsServiceProvider = GetGroupRequestsService_Factory.create(getGroupRequestsServiceMembersInjector);
    this.approveMembershipRequestServiceMembersInjector = ApproveMembershipRequestService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.approveMembershipRequestServiceProvider = ApproveMembershipRequestService_Factory.create(approveMembershipRequestServiceMembersInjector);
    this.simpleUserServiceMembersInjector = SimpleUserService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.simpleUserServiceProvider = injected(SimpleUserService::new, simpleUserServiceMembersInjector);
    // Combines six group and friend services, none of them cached, with the base fields.
    this.membersActivityMembersInjector = MembersActivityMembersInjector.create(supertype(baseActivityMembersInjector), groupMembersServiceProvider, getGroupRequestsServiceProvider, approveMembershipRequestServiceProvider, sendFriendRequestServiceProvider, cancelFriendRequestServiceProvider, simpleUserServiceProvider);
    this.notificationActivitiesServiceMembersInjector = NotificationActivitiesService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.notificationActivitiesServiceProvider = NotificationActivitiesService_Factory.create(notificationActivitiesServiceMembersInjector);
    this.notificationActivitiesMarkSeenServiceMembersInjector = NotificationActivitiesMarkSeenService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.notificationActivitiesMarkSeenServiceProvider = NotificationActivitiesMarkSeenService_Factory.create(notificationActivitiesMarkSeenServiceMembersInjector);
    this.notificationCentreActivityMembersInjector = NotificationCentreActivityMembersInjector.create(supertype(baseActivityMembersInjector), notificationActivitiesServiceProvider, notificationActivitiesMarkSeenServiceProvider);
    this.passwordResetServiceMembersInjector = PasswordResetService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.passwordResetServiceProvider = injected(PasswordResetService::new, passwordResetServiceMembersInjector);
    // New BackgroundImageHelper per get(), with nothing injected.
    this.backgroundImageHelperProvider = injected(BackgroundImageHelper::new, MembersInjectors.noOp());
    this.passwordresetActivityMembersInjector = PasswordresetActivityMembersInjector.create(baseActivityMembersInjector, passwordResetServiceProvider, backgroundImageHelperProvider);
    this.createPostServiceMembersInjector = CreatePostService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.createPostServiceProvider = CreatePostService_Factory.create(createPostServiceMembersInjector);
    this.createCommentServiceMembersInjector = CreateCommentService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.createCommentServiceProvider = CreateCommentService_Factory.create(createCommentServiceMembersInjector);
    this.retrieveUploadParametersServiceMembersInjector = RetrieveUploadParametersService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.retrieveUploadParametersServiceProvider = RetrieveUploadParametersService_Factory.create(retrieveUploadParametersServiceMembersInjector);
    // Unscoped: each get() wraps the cached media tracker in a new PostTracker. The lambda reads
    // trackerProvider when it runs, so it only needs that field to be set before the first get().
    this.postTrackerProvider = () -> new PostTracker(trackerProvider.get());
    this.linkPreviewServiceMembersInjector = LinkPreviewService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.linkPreviewServiceProvider = LinkPreviewService_Factory.create(linkPreviewServiceMembersInjector);
    // Built on the single messaging service and logger, and cached.
    this.messagingRepositoryProvider = DoubleCheck.provider(MessagingRepositoryFactory.create(apiModule, messagingServiceProvider, discipleLoggerProvider));
    this.linkPreviewControllerMembersInjector = LinkPreviewMembersInjector.create(linkPreviewServiceProvider, configurationServiceUncachedProvider, contextProvider, messagingRepositoryProvider, discipleLoggerProvider);
    // Not cached: each get() goes through LinkPreviewControllerFactory with the injector above and
    // the chat repository. PostOnWallActivity and AddCommentFragment take this provider.
    this.linkPreviewControllerProvider = LinkPreviewControllerFactory.create(linkPreviewControllerMembersInjector, chatRepositoryProvider);
    // The post composer takes nine bindings on top of the base step, among them the unscoped
    // link-preview controller and PostTracker providers.
    this.postOnWallActivityMembersInjector = PostOnWallActivityMembersInjector.create(baseActivityMembersInjector, createPostServiceProvider, createCommentServiceProvider, retrieveUploadParametersServiceProvider, deepLinkHandlerProvider, postTrackerProvider, connectivityCheckerProvider, configurationServiceUncachedProvider, linkPreviewControllerProvider);
    // Comes from ApiModule and is not passed through archiveSearchServiceMembersInjector, so those
    // fields are set only by inject(ArchiveSearchService).
    this.archiveSearchServiceProvider = ArchiveSearchServiceFactory.create(apiModule);
    this.searchActivityArchiveMembersInjector = SearchActivityArchiveMembersInjector.create(supertype(baseActivityMembersInjector), archiveSearchServiceProvider, ownedProductsServiceProvider);
    this.hashtagSearchServiceMembersInjector = HashtagSearchService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.hashtagSearchServiceProvider = injected(HashtagSearchService::new, hashtagSearchServiceMembersInjector);
    // Shares the unscoped group-search and hashtag-unfollow providers with other screens; each
    // injection asks them again.
    this.searchActivityHashtagMembersInjector = new SearchActivityHashtagMembersInjector(supertype(baseActivityMembersInjector), groupSearchServiceProvider, hashtagSearchServiceProvider, hashtagUnfollowServiceProvider);
    // Comes from ApiModule without any injector here; inject(GetMailingListService) is the only
    // place its injector runs.
    this.getMailingListServiceProvider = MailingListServiceFactory.create(apiModule);
    this.customFieldsServiceMembersInjector = CustomFieldsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.customFieldsServiceProvider = injected(CustomFieldsService::new, customFieldsServiceMembersInjector);
    this.completeOnboardingServiceMembersInjector = CompleteOnboardingService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, userHelperProvider);
    this.completeOnboardingServiceProvider = injected(CompleteOnboardingService::new, completeOnboardingServiceMembersInjector);
    // Chains through the EditProfile injector. An UpdateUserActivity gets the base fields first,
    // then CustomUserValuesService, then these six.
    this.updateUserActivityMembersInjector = new UpdateUserActivityMembersInjector(editProfileActivityMembersInjector, getMailingListServiceProvider, deepLinkHandlerProvider, updateUserAccountServiceProvider, discipleApiProvider, customFieldsServiceProvider, completeOnboardingServiceProvider);
    // Besides DiscipleApi, it receives the shared OkHttpClient directly.
    this.videoUrlServiceMembersInjector = VideoUrlService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, okHttpClientProvider);
    this.videoUrlServiceProvider = VideoUrlService_Factory.create(videoUrlServiceMembersInjector);
    this.videoAdUrlServiceMembersInjector = VideoAdUrlService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.videoAdUrlServiceProvider = injected(VideoAdUrlService::new, videoAdUrlServiceMembersInjector);
    // Takes PostDatabase, which is cached, next to the unscoped video, ad and tracker providers.
    this.videoPlayerActivityMembersInjector = new VideoPlayerActivityMembersInjector(supertype(baseActivityMembersInjector), videoUrlServiceProvider, videoAdUrlServiceProvider, postTrackerProvider, postDatabaseProvider, postModelProvider);
    this.groupServiceMembersInjector = GroupService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupServiceProvider = injected(GroupService::new, groupServiceMembersInjector);
    // Retrofit-backed posts service and repository, both cached. The repository is shared by the
    // wall, account, comment, friend-account and post-click injectors.
    this.postsServiceProvider = DoubleCheck.provider(PostsServiceFactory.create(apiModule, retrofitProvider));
    this.postsRepositoryProvider = DoubleCheck.provider(PostRepositoryFactory.create(apiModule, postsServiceProvider));
    this.wallActivityMembersInjector = new WallActivityMembersInjector(supertype(baseActivityMembersInjector), groupServiceProvider, hashtagFollowingServiceProvider, getGroupRequestsServiceProvider, postsRepositoryProvider);
    this.immersivePostsServiceMembersInjector = ImmersivePostsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.immersivePostsServiceProvider = ImmersivePostsService_Factory.create(immersivePostsServiceMembersInjector);
    this.wallPagerImmersiveActivityMembersInjector = new WallPagerImmersiveActivityMembersInjector(baseActivityMembersInjector, immersivePostsServiceProvider, pnManagerProvider);
    // Besides the base fields, this injector sets the token provider itself, not a token. It is
    // also the parent step of ArticleActivity's injector.
    this.webViewActivityMembersInjector = WebViewActivity_MembersInjector.create(baseActivityMembersInjector, authenticationTokenProvider);
    this.articleAssetServiceMembersInjector = ArticleAssetService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.articleAssetServiceProvider = injected(ArticleAssetService::new, articleAssetServiceMembersInjector);
    // Both like services take the single PostDatabase, so every instance they produce works
    // against the same database object.
    this.createLikeServiceMembersInjector = CreateLikeService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, postDatabaseProvider);
    this.createLikeServiceProvider = injected(CreateLikeService::new, createLikeServiceMembersInjector);
    this.deleteLikeServiceMembersInjector = DeleteLikeService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, postDatabaseProvider);
    this.deleteLikeServiceProvider = injected(DeleteLikeService::new, deleteLikeServiceMembersInjector);
    this.postLikeServiceMembersInjector = PostLikeService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.postLikeServiceProvider = injected(PostLikeService::new, postLikeServiceMembersInjector);
    // Chains through the WebView injector: base fields, then the token provider, then the article
    // asset and like services.
    this.articleActivityMembersInjector = ArticleActivityMembersInjector.create(webViewActivityMembersInjector, articleAssetServiceProvider, createLikeServiceProvider, deleteLikeServiceProvider, postLikeServiceProvider);
    this.groupInfoActivityMembersInjector = GroupInfoActivityMembersInjector.create(baseActivityMembersInjector, groupServiceProvider);
    this.groupCancelJoinRequestServiceMembersInjector = GroupCancelJoinRequestService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupCancelJoinRequestServiceProvider = injected(GroupCancelJoinRequestService::new, groupCancelJoinRequestServiceMembersInjector);
    this.groupJoinServiceMembersInjector = GroupJoinService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupJoinServiceProvider = injected(GroupJoinService::new, groupJoinServiceMembersInjector);
    this.groupLeaveServiceMembersInjector = GroupLeaveService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.groupLeaveServiceProvider = injected(GroupLeaveService::new, groupLeaveServiceMembersInjector);
    // Both presenter injectors start from noOp, so presenters get only the listed services and
    // none of the base fields.
    this.groupInfoMainPresenterMembersInjector = GroupMembershipActivityMembersInjector.create(MembersInjectors.noOp(), groupCancelJoinRequestServiceProvider, groupJoinServiceProvider, groupLeaveServiceProvider);
    this.groupInfoMembersPresenterMembersInjector = GroupMembersActivityMembersInjector.create(MembersInjectors.noOp(), groupMembersServiceProvider, stringProviderProvider);
    this.onboardingWebActvityMembersInjector = OnboardingWebActivityMembersInjector.create(baseActivityMembersInjector, connectivityCheckerProvider);
    // The paywall takes the unscoped app-data clearer along with the cached subscription manager
    // and configuration.
    this.payWallActivityMembersInjector = PayWallActivityMembersInjector.create(baseActivityMembersInjector, configurationServiceUncachedProvider, appDataClearerProvider, subscriptionStatusManagerProvider, jsonConfigurationProvider);
    this.registerServiceMembersInjector = RegisterService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.registerServiceProvider = injected(RegisterService::new, registerServiceMembersInjector);
    // Comes from ApiModule, not injected here; registerAnonymousUserServiceMembersInjector is used
    // only by inject(RegisterAnonymousUserService).
    this.registerAnonymousUserServiceProvider = RegisterAnonymousUserServiceFactory.create(apiModule);
    this.loginServiceMembersInjector = LoginService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, applicationProvider);
    this.loginServiceProvider = injected(LoginService::new, loginServiceMembersInjector);
    this.pubnubPublishKeyServiceMembersInjector = PubnubPublishKeyService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, userHelperProvider);
    this.pubnubPublishKeyServiceProvider = injected(PubnubPublishKeyService::new, pubnubPublishKeyServiceMembersInjector);
    // Needs pubnubPublishKeyServiceProvider, assigned on the line above, so these two lines cannot
    // swap.
    this.userAccountServiceMembersInjector = UserAccountService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, applicationProvider, pubnubPublishKeyServiceProvider, userHelperProvider);
    this.userAccountServiceProvider = injected(UserAccountService::new, userAccountServiceMembersInjector);
    // Needs userAccountServiceProvider, so it has to follow that assignment.
    this.loginFacebookServiceMembersInjector = LoginFacebookService_MembersInjector.create(baseServiceMembersInjector, applicationProvider, userAccountServiceProvider, discipleApiProvider);
    this.loginFacebookServiceProvider = injected(LoginFacebookService::new, loginFacebookServiceMembersInjector);
    this.registerFacebookServiceMembersInjector = RegisterFacebookService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, applicationProvider, userHelperProvider);
    this.registerFacebookServiceProvider = injected(RegisterFacebookService::new, registerFacebookServiceMembersInjector);
    // Unscoped ToastHelper from StringHelperFactory, read by the register screen and the
    // block-user dialog.
    this.toastHelperProvider = StringHelperFactory.create(appModule);
    this.legalDocumentsServiceMembersInjector = LegalDocumentsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.legalDocumentsServiceProvider = injected(LegalDocumentsService::new, legalDocumentsServiceMembersInjector);
    // The register screen takes eleven bindings on top of the base step;
    // RegisterAnonymousUserService arrives through the ApiModule provider, without an injector.
    this.registerUserActivityMembersInjector = RegisterUserActivityMembersInjector.create(baseActivityMembersInjector, registerServiceProvider, registerAnonymousUserServiceProvider, loginServiceProvider, discipleApiClientProvider, loginFacebookServiceProvider, registerFacebookServiceProvider, toastHelperProvider, discipleApiProvider, configHelperProvider, userAccountServiceProvider, legalDocumentsServiceProvider);
    // The startup screen takes the cached startup service, configuration, deep-link handler,
    // PnManager, subscription manager, JSON configuration and UserHelper, plus the token provider.
    this.startupActivityMembersInjector = StartupActivityMembersInjector.create(supertype(baseActivityMembersInjector), startupServiceProvider, configurationServiceUncachedProvider, deepLinkHandlerProvider, pnManagerProvider, subscriptionStatusManagerProvider, jsonConfigurationProvider, userHelperProvider, authenticationTokenProvider);
    this.termsPolicyActivityMembersInjector = TermsPolicyActivityMembersInjector.create(baseActivityMembersInjector, legalDocumentsServiceProvider, userAccountServiceProvider, connectivityCheckerProvider);
    this.welcomeImageActivityMembersInjector = WelcomeImageActivityMembersInjector.create(baseActivityMembersInjector, connectivityCheckerProvider);
    // One HttpProxyCacheServer for the component; only the welcome-video screen reads it.
    this.httpProxyCacheServerProvider = DoubleCheck.provider(VideoCacheFactory.create(appModule));
    this.welcomeVideoActivityMembersInjector = WelcomeVideoActivityMembersInjector.create(baseActivityMembersInjector, httpProxyCacheServerProvider);
    // Adapter injectors start from noOp, so adapters receive only the providers listed for them.
    this.conversationAdapterMembersInjector = ConversationAdapterMembersInjector.create(MembersInjectors.noOp(), fmConversationSubjectProvider);
    this.messageAdapterMembersInjector = MessageAdapterMembersInjector.create(MembersInjectors.noOp(), userHelperProvider);
    // A PublishSubject only reaches subscribers of that same instance and does not replay earlier
    // updates. DoubleCheck therefore makes every publisher and every MusicTrackAdapter share one
    // bus; an unscoped provider would give each adapter a bus that nothing publishes to.
    this.trackUpdateBusProvider = DoubleCheck.provider(injected(TrackUpdateBus::new, MembersInjectors.noOp()));
    this.musicTrackAdapterMembersInjector = MusicTrackAdapterMembersInjector.create(MembersInjectors.noOp(), trackUpdateBusProvider);
    this.participantAdapterMembersInjector = ParticipantAdapterInjector.create(MembersInjectors.noOp(), createConversationServiceProvider, deepLinkHandlerProvider);
    // Fills ImmersiveWallPagerAdapter with configuration, the subscription manager and the
    // unscoped VideoUrlService provider.
    this.immersiveWallPagerAdapterMembersInjector = VideoUrlAdapterInjector.create(MembersInjectors.noOp(), configurationServiceUncachedProvider, subscriptionStatusManagerProvider, videoUrlServiceProvider);
    this.verticalPostContentAdapterNoSubscriptionHolderMembersInjector = JsonConfigAdapterInjector.create(MembersInjectors.noOp(), subscriptionStatusManagerProvider, jsonConfigurationProvider);
    this.verticalPostContentAdapterWebHolderMembersInjector = NavMenuAdapterInjector.create(MembersInjectors.noOp(), pnManagerProvider, postTrackerProvider, jsonConfigurationProvider, subscriptionStatusManagerProvider, userHelperProvider);
    this.navDrawerAdapterMembersInjector = SectionAdapterMembersInjector.create(MembersInjectors.noOp(), configurationServiceUncachedProvider);
    // Takes no parent step, so only the configuration service and JSON configuration are set.
    this.analyticsEventsFacadeMembersInjector = AnalyticsEventsFacade_MembersInjector.create(configurationServiceUncachedProvider, jsonConfigurationProvider);
    // Starts from noOp rather than the base-service step. AnalyticsService receives configuration,
    // the shared OkHttpClient, the JSON configuration and UserHelper.
    this.analyticsServiceMembersInjector = AnalyticsService_MembersInjector.create(MembersInjectors.noOp(), configurationServiceUncachedProvider, okHttpClientProvider, jsonConfigurationProvider, userHelperProvider);
    this.archiveSearchServiceMembersInjector = ArchiveSearchService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // noOp parent, so an AvatarUploadService gets only DiscipleApi. This injector runs only from
    // inject(AvatarUploadService), not from avatarUploadServiceProvider.
    this.avatarUploadServiceMembersInjector = AvatarUploadService_MembersInjector.create(MembersInjectors.noOp(), discipleApiProvider);
    // The analytics API is built on the shared RestAdapter and cached; DiscipleAnalyticsService's
    // injector reads it.
    this.discipleAnalyticsApiProvider = DoubleCheck.provider(AnalyticsApiFactory.create(apiModule, restAdapterProvider));
    this.discipleAnalyticsServiceMembersInjector = DiscipleAnalyticsService_MembersInjector.create(baseServiceMembersInjector, discipleAnalyticsApiProvider);
    this.getMailingListServiceMembersInjector = GetMailingListService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.googleRegisterServiceMembersInjector = GoogleRegisterService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, applicationProvider, userHelperProvider);
    this.googleSignInServiceMembersInjector = GoogleSignInService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, applicationProvider);
    // Created here but used twice: by inject(NotificationActivitiesTotalCountService) and by the
    // factory assigned further down, which is why this line must stay above it.
    this.notificationActivitiesTotalCountServiceMembersInjector = NotificationActivitiesTotalCountService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.registerAnonymousUserServiceMembersInjector = RegisterAnonymousUserService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    // StickersApi is built on the shared RestAdapter and cached, and is read only by the
    // StickersService injector.
    this.stickersApiProvider = DoubleCheck.provider(StickersApiFactory.create(apiModule, restAdapterProvider));
    this.stickersServiceMembersInjector = StickersService_MembersInjector.create(baseServiceMembersInjector, stickersApiProvider);
    // No parent step: DiscipleApplication receives the tracker, API, publisher, location service,
    // configuration, JSON configuration and deep-link handler.
    this.discipleApplicationMembersInjector = DiscipleApplicationMembersInjector.create(userSessionTrackerProvider, discipleApiProvider, eventPublisherProvider, discipleLocationServiceProvider, configurationServiceUncachedProvider, jsonConfigurationProvider, deepLinkHandlerProvider);
    this.atMentionHelperMembersInjector = AtMentionHelperMembersInjector.create(discipleApiProvider);
    // The GCM receiver takes the three cached subjects and PnManager, so what it handles reaches
    // the same instances the screens read.
    this.gcmReceiverNewMembersInjector = GcmReceiverNewMembersInjector.create(fmConversationSubjectProvider, fmNotificationCountSubjectProvider, fmNotificationMsgSubjectProvider, pnManagerProvider);
    this.genericPnMembersInjector = GenericPnMembersInjector.create(discipleApiProvider);
    this.ignoreUserServiceMembersInjector = IgnoreUserService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.ignoreUserServiceProvider = injected(IgnoreUserService::new, ignoreUserServiceMembersInjector);
    // The block-user dialog takes the unscoped ignore-user and toast providers plus the deep-link
    // handler.
    this.fMBlockUserDialogFragmentMembersInjector = BlockUserDialogMembersInjector.create(MembersInjectors.noOp(), deepLinkHandlerProvider, ignoreUserServiceProvider, toastHelperProvider);
    // One FacebookEvents with no fields set. It is read by the two purchase dialogs and
    // BillingServiceManager.
    this.facebookEventsProvider = DoubleCheck.provider(injected(FacebookEvents::new, MembersInjectors.noOp()));
    // ProfileDialogMembersInjector receives the same five providers as the
    // StickerPackDetailsDialog injector below, so the two dialogs are given the same bindings.
    this.buyArchiveDialogFragmentMembersInjector = ProfileDialogMembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, purserApiProvider, facebookEventsProvider, userSessionTrackerProvider, configurationServiceUncachedProvider);
    this.changeDisplayEmailServiceMembersInjector = ChangeDisplayEmailService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, userHelperProvider);
    this.changeDisplayEmailServiceProvider = ChangeDisplayEmailService_Factory.create(changeDisplayEmailServiceMembersInjector);
    this.changeEmailDialogFragmentMembersInjector = ChangeEmailDialogMembersInjector.create(MembersInjectors.noOp(), changeDisplayEmailServiceProvider, userAccountServiceProvider);
    this.changeDisplayNameServiceMembersInjector = ChangeDisplayNameService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, userHelperProvider, contextProvider);
    this.changeDisplayNameServiceProvider = injected(ChangeDisplayNameService::new, changeDisplayNameServiceMembersInjector);
    this.changeNameDialogFragmentMembersInjector = ChangeDisplayNameDialogMembersInjector.create(MembersInjectors.noOp(), changeDisplayNameServiceProvider, userHelperProvider);
    this.configurationDialogMembersInjector = ConfigurationDialogMembersInjector.create(MembersInjectors.noOp(), configurationServiceUncachedProvider);
    // The email-confirmation API is built on the shared RestAdapter and cached.
    this.emailConfirmationApiProvider = DoubleCheck.provider(EmailConfirmationApiFactory.create(apiModule, restAdapterProvider));
    this.emailConfirmationFragmentMembersInjector = EmailConfirmationDialogMembersInjector.create(MembersInjectors.noOp(), emailConfirmationApiProvider);
    this.noSubscriptionDialogMembersInjector = SubscribeDialogMembersInjector.create(MembersInjectors.noOp(), configurationServiceUncachedProvider, subscriptionStatusManagerProvider);
    this.postSettingsDialogMembersInjector = PostSettingsDialogMembersInjector.create(MembersInjectors.noOp(), userHelperProvider);
    this.stickerPackDetailsDialogMembersInjector = DiscipleFragmentMembersInjector.create(MembersInjectors.noOp(), discipleApiProvider, purserApiProvider, facebookEventsProvider, userSessionTrackerProvider, configurationServiceUncachedProvider);
    this.stickerPackPagerAdapterMembersInjector = PurserApiMembersInjector.create(MembersInjectors.noOp(), purserApiProvider);
    // Comes from ApiModule. stickersServiceMembersInjector is not applied to it, so
    // StickerPagerView gets a service whose fields are set only if inject(StickersService) is
    // called on it.
    this.stickersServiceProvider = StickersServiceFactory.create(apiModule);
    // No parent step; StickerPagerView receives only the sticker service provider.
    this.stickerPagerViewMembersInjector = StickersServiceMembersInjector.create(stickersServiceProvider);
    this.accountServiceProvider = DoubleCheck.provider(AccountServiceFactory.create(apiModule, retrofitProvider));
    // Retrofit-backed account service and repository, both cached. The account, edit-account,
    // friend-account and friends-pager injectors share the repository.
    this.accountRepositoryProvider = DoubleCheck.provider(AccountRepositoryFactory.create(apiModule, accountServiceProvider));
    this.accountActivityMembersInjector = AccountActivityMembersInjector.create(supertype(baseActivityMembersInjector), accountRepositoryProvider, postsRepositoryProvider, configurationServiceUncachedProvider);
    this.editAccountActivityMembersInjector = EditAccountActivityMembersInjector.create(baseActivityMembersInjector, accountRepositoryProvider);
    // Starts from noOp and sets only the subscription manager. It is the parent step for the
    // events list, albums and three Fm fragments, and injects AccountFragment, FriendsListFragment
    // and SubscriptionFragment on its own.
    this.subscriptionFragmentMembersInjector = SubscriptionFragmentMembersInjector.create(MembersInjectors.noOp(), subscriptionStatusManagerProvider);
    // Fills AvatarUploader with the ApiModule avatar service provider and UserHelper; there is no
    // parent step.
    this.avatarUploaderMembersInjector = AvatarUploaderMembersInjector.create(avatarUploadServiceProvider, userHelperProvider);
    this.commentsServiceProvider = DoubleCheck.provider(CommentsServiceFactory.create(apiModule, retrofitProvider));
    // Retrofit-backed comments service and repository, cached. The comment screens, post click
    // handler, popup menu and add-comment presenter share the repository.
    this.commentsRepositoryProvider = DoubleCheck.provider(CommentsRepositoryFactory.create(apiModule, commentsServiceProvider));
    this.articleCommentsActivityMembersInjector = ArticleCommentsActivityMembersInjector.create(supertype(baseActivityMembersInjector), connectivityCheckerProvider, postTrackerProvider, postsRepositoryProvider, commentsRepositoryProvider);
    this.commentsActivityMembersInjector = CommentsActivityMembersInjector.create(supertype(baseActivityMembersInjector), postTrackerProvider, postsRepositoryProvider, commentsRepositoryProvider);
    this.eventsService2Provider = DoubleCheck.provider(EventsServiceFactory.create(apiModule, retrofitProvider));
    // Retrofit-backed events service and repository, cached; only the event view and events pager
    // injectors read this repository.
    this.eventsRepositoryProvider = DoubleCheck.provider(EventsRepositoryFactory.create(apiModule, eventsService2Provider));
    this.eventViewActivityMembersInjector = EventViewActivityMembersInjector.create(baseActivityMembersInjector, pnManagerProvider, eventsRepositoryProvider);
    this.eventsPagerActivityMembersInjector = EventsPagerActivityMembersInjector.create(supertype(baseActivityMembersInjector), eventsRepositoryProvider);
    this.eventsServiceMembersInjector = EventsService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.eventsServiceProvider = injected(EventsService::new, eventsServiceMembersInjector);
    // Chains through the subscription fragment injector: the subscription manager first, then the
    // older injected EventsService, the deep-link handler and PnManager.
    this.eventListFragmentMembersInjector = EventsMembersInjector.create(supertype(subscriptionFragmentMembersInjector), eventsServiceProvider, deepLinkHandlerProvider, pnManagerProvider);
    // Both friend-relationship services take the cached FriendsService, so they work on the same
    // object the friend lists read.
    this.unfriendUserServiceMembersInjector = UnfriendUserService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, friendsServiceProvider);
    this.unfriendUserServiceProvider = injected(UnfriendUserService::new, unfriendUserServiceMembersInjector);
    this.acceptFriendRequestServiceMembersInjector = AcceptFriendRequestService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider, friendsServiceProvider);
    this.acceptFriendRequestServiceProvider = AcceptFriendRequestService_Factory.create(acceptFriendRequestServiceMembersInjector);
    this.unfollowUserServiceMembersInjector = UnfollowUserService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.unfollowUserServiceProvider = injected(UnfollowUserService::new, unfollowUserServiceMembersInjector);
    this.followUserServiceMembersInjector = FollowUserService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.followUserServiceProvider = injected(FollowUserService::new, followUserServiceMembersInjector);
    // The friend profile takes both repositories and seven friend, follow and conversation
    // services, all unscoped except the conversation service.
    this.friendAccountActivityMembersInjector = FriendAccountActivityMembersInjector.create(supertype(baseActivityMembersInjector), postsRepositoryProvider, accountRepositoryProvider, sendFriendRequestServiceProvider, unfriendUserServiceProvider, acceptFriendRequestServiceProvider, cancelFriendRequestServiceProvider, unfollowUserServiceProvider, followUserServiceProvider, createConversationServiceProvider);
    this.friendsAndFollowingsServiceProvider = DoubleCheck.provider(FriendsAndFollowingsServiceFactory.create(apiModule, retrofitProvider));
    // Both repository pairs are Retrofit-backed and cached; only FriendsPagerActivity's injector
    // reads them.
    this.friendsAndFollowingsRepositoryProvider = DoubleCheck.provider(FriendsAndFollowingsRepositoryFactory.create(apiModule, friendsAndFollowingsServiceProvider));
    this.friendRequestsService2Provider = DoubleCheck.provider(FriendRequestsServiceFactory.create(apiModule, retrofitProvider));
    this.friendRequestsRepositoryProvider = DoubleCheck.provider(FriendRequestsRepositoryFactory.create(apiModule, friendRequestsService2Provider));
    this.friendsPagerActivityMembersInjector = FriendsPagerActivityMembersInjector.create(supertype(baseActivityMembersInjector), accountRepositoryProvider, friendsAndFollowingsRepositoryProvider, friendRequestsRepositoryProvider);
    // Unscoped with noOp: each ArtistBroadcastActivity injection receives a new manager.
    this.liveBroadcastManagerProvider = injected(LiveBroadcastManager::new, MembersInjectors.noOp());
    // LiveStreamSession is not cached: each get() goes through LocalStoreFactory with the shared
    // live-stream repository.
    this.liveStreamSessionProvider = LocalStoreFactory.create(appModule, liveStreamRepositoryProvider);
    this.createLiveStreamServiceMembersInjector = CreateLiveStreamService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.createLiveStreamServiceProvider = injected(CreateLiveStreamService::new, createLiveStreamServiceMembersInjector);
    // A new BroadcastSettings per get(), with nothing injected.
    this.broadcastSettingsProvider = injected(BroadcastSettings::new, MembersInjectors.noOp());
    this.orientationMonitorMembersInjector = OrientationMonitorMembersInjector.create(contextProvider);
    // Not cached: each get() goes through OrientationMonitorFactory with the injector above, which
    // only needs the Context.
    this.orientationMonitorProvider = OrientationMonitorFactory.create(orientationMonitorMembersInjector);
    // The broadcast screen receives twelve bindings on top of the base step. Of these, the
    // manager, session, settings, service and orientation monitor providers are not cached.
    this.artistBroadcastActivityMembersInjector = ArtistBroadcastActivity_MembersInjector.create(baseActivityMembersInjector, discipleLoggerProvider, liveBroadcastManagerProvider, liveStreamSessionProvider, createLiveStreamServiceProvider, liveStreamRepositoryProvider, chatRepositoryProvider, broadcastReceiverFactoryProvider, broadcastSettingsProvider, discipleApiProvider, orientationMonitorProvider, permissionHelperProvider);
    // Like PostTracker: a new LiveStreamTracker per get(), wrapping the cached media tracker, read
    // when the lambda runs.
    this.liveStreamTrackerProvider = () -> new LiveStreamTracker(trackerProvider.get());
    // Starts from noOp, so ExoPlayerFragment2 gets only these nine bindings and no base fragment
    // fields.
    this.exoPlayerFragment2MembersInjector = ExoPlayerFragment2MembersInjector.create(MembersInjectors.noOp(), userHelperProvider, contextProvider, subscriptionStatusManagerProvider, chatRepositoryProvider, liveStreamRepositoryProvider, configurationServiceUncachedProvider, discipleLoggerProvider, broadcastReceiverFactoryProvider, liveStreamTrackerProvider);
    this.liveStreamChatFragmentMembersInjector = LiveStreamChatFragmentMembersInjector.create(MembersInjectors.noOp(), configurationServiceUncachedProvider);
    this.viewLiveStreamActivityMembersInjector = ViewLiveStreamActivityMembersInjector.create(baseActivityMembersInjector, discipleLoggerProvider, liveStreamRepositoryProvider, chatRepositoryProvider, broadcastReceiverFactoryProvider, liveStreamTrackerProvider);
    this.musicAlbumsFragmentMembersInjector = AlbumsFragmentMembersInjector.create(supertype(subscriptionFragmentMembersInjector), musicRepositoryProvider, userHelperProvider);
    this.taskQueueProvider = DoubleCheck.provider(QueueFactory.create(appModule, gsonProvider));
    // The task queue is cached and built from Gson. ProgressTracker is cached on top of it and the
    // application, and TrackPlayAccountingTaskService's injector receives the same queue.
    this.progressTrackerProvider = DoubleCheck.provider(QueueManagerFactory.create(appModule, taskQueueProvider, applicationProvider));
    // One presenter built on the shared MusicRepository; only the MediaPlayerService3 injector
    // reads it.
    this.mediaPlayerServicePresenterProvider = DoubleCheck.provider(FileRepositoryFactory.create(appModule, musicRepositoryProvider));
    this.mediaPlayerService3MembersInjector = MediaPlayerServiceMembersInjector.create(MembersInjectors.noOp(), progressTrackerProvider, mediaPlayerServicePresenterProvider);
    this.musicAlbumServiceMembersInjector = MusicAlbumService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.musicAlbumServiceProvider = MusicAlbumService_Factory.create(musicAlbumServiceMembersInjector);
    this.downloadProgressMonitorProvider = injected(DownloadProgressMonitor::new, MembersInjectors.noOp());
    // The track screen receives the shared MusicRepository, the unscoped album service and a new
    // DownloadProgressMonitor per injection.
    this.musicTrackActivityMembersInjector = MusicTrackActivityMembersInjector.create(supertype(baseActivityMembersInjector), musicRepositoryProvider, musicAlbumServiceProvider, downloadProgressMonitorProvider);
    // No parent step for PostClickHandler or CommentPopupMenu: each is set only with the post and
    // comment repositories listed, plus PostTracker or UserHelper.
    this.postClickHandlerMembersInjector = PostActivityMembersInjector.create(postTrackerProvider, postsRepositoryProvider, commentsRepositoryProvider);
    this.commentPopupMenuMembersInjector = PostFragmentMembersInjector.create(postsRepositoryProvider, commentsRepositoryProvider, userHelperProvider);
    // Starts from noOp. It is the parent step of the VOD fragment and navigation drawer injectors,
    // and injects BaseFragment and WallFragment on its own.
    this.baseFragmentMembersInjector = BaseFragmentMembersInjector.create(MembersInjectors.noOp(), deepLinkHandlerProvider, userHelperProvider, subscriptionStatusManagerProvider, configurationServiceUncachedProvider);
    // The poll API is built on the shared RestAdapter and cached; only PostService's injector
    // reads it.
    this.disciplePollApiProvider = DoubleCheck.provider(PollApiFactory.create(apiModule, restAdapterProvider));
    this.postServiceMembersInjector = PostService_MembersInjector.create(baseServiceMembersInjector, postDatabaseProvider, discipleApiProvider, disciplePollApiProvider);
    this.postServiceProvider = injected(PostService::new, postServiceMembersInjector);
    // A new UiHelper per get(), filled by the DeepLinkHandler injector, so it receives exactly the
    // fields that injector sets. The Fm friend, request and message fragments and the VOD fragment
    // take this provider.
    this.uiHelperProvider = injected(ServiceHelperFactory.create(appModule), deepLinkHandlerMembersInjector);
    this.shareLinkServiceMembersInjector = ShareLinkService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.shareLinkServiceProvider = injected(ShareLinkService::new, shareLinkServiceMembersInjector);
    // Chains through the base fragment injector and adds eleven bindings, among them the unscoped
    // post, share, video and UiHelper providers.
    this.exoPlayerVODFragmentMembersInjector = ExoPlayerVODFragmentMembersInjector.create(baseFragmentMembersInjector, createLikeServiceProvider, deleteLikeServiceProvider, postServiceProvider, eventPublisherProvider, uiHelperProvider, shareLinkServiceProvider, userHelperProvider, postDatabaseProvider, videoUrlServiceProvider, videoAdUrlServiceProvider, localDataStorageProvider);
    this.ignoreFriendRequestServiceMembersInjector = IgnoreFriendRequestService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.ignoreFriendRequestServiceProvider = injected(IgnoreFriendRequestService::new, ignoreFriendRequestServiceMembersInjector);
    // Chains through the subscription fragment step and takes both cached subjects, so its counts
    // and messages come from the same instances as the drawer's and the GCM receiver's.
    this.fmFriendRequestsFragmentMembersInjector = FmFriendRequestsFragmentMembersInjector.create(supertype(subscriptionFragmentMembersInjector), uiHelperProvider, friendRequestsServiceProvider, acceptFriendRequestServiceProvider, ignoreFriendRequestServiceProvider, fmNotificationCountSubjectProvider, fmNotificationMsgSubjectProvider, startupServiceProvider);
    this.fmFriendsFragmentMembersInjector = FmFriendsFragmentMembersInjector.create(supertype(subscriptionFragmentMembersInjector), friendsServiceProvider, uiHelperProvider, createConversationServiceProvider);
    this.fmMessagesFragmentMembersInjector = FmMessagesFragmentMembersInjector.create(supertype(subscriptionFragmentMembersInjector), conversationsServiceProvider, fmConversationSubjectProvider, friendsServiceProvider, uiHelperProvider);
    // Built from the injector created earlier. If that injector were moved below this line, the
    // factory would be handed null.
    this.notificationActivitiesTotalCountServiceProvider = NotificationActivitiesTotalCountService_Factory.create(notificationActivitiesTotalCountServiceMembersInjector);
    // The drawer reads the unscoped total-count service and several cached bindings, after the
    // base fragment fields.
    this.navigationDrawerFragmentMembersInjector = NavigationDrawerFragmentMembersInjector.create(baseFragmentMembersInjector, userSessionTrackerProvider, fmNotificationCountSubjectProvider, connectivityCheckerProvider, deepLinkHandlerProvider, startupServiceProvider, userHelperProvider, notificationActivitiesTotalCountServiceProvider, jsonConfigurationProvider);
    // The add-comment fragment starts from noOp and takes the unscoped link-preview controller
    // provider, the same one the post composer uses.
    this.addCommentFragmentMembersInjector = ActivityMembersInjector.create(MembersInjectors.noOp(), purserApiProvider, subscriptionStatusManagerProvider, configurationServiceUncachedProvider, userHelperProvider, linkPreviewControllerProvider);
    this.retrieveNotificationsBlocksServiceMembersInjector = RetrieveNotificationsBlocksService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.retrieveNotificationsBlocksServiceProvider = injected(RetrieveNotificationsBlocksService::new, retrieveNotificationsBlocksServiceMembersInjector);
    this.updateNotificationBlocksServiceMembersInjector = UpdateNotificationBlocksService_MembersInjector.create(baseServiceMembersInjector, discipleApiProvider);
    this.updateNotificationBlocksServiceProvider = injected(UpdateNotificationBlocksService::new, updateNotificationBlocksServiceMembersInjector);
    // No parent step: the notification settings fragment gets only the two unscoped block
    // services.
    this.notificationSettingsFragmentMembersInjector = NotificationSettingsFragmentMembersInjector.create(retrieveNotificationsBlocksServiceProvider, updateNotificationBlocksServiceProvider);
    this.userSettingsFragmentMembersInjector = UserSettingsFragmentMembersInjector.create(userHelperProvider, appDataClearerProvider);
    // ProfileNavigator's injector takes the configuration, JSON configuration, subscription
    // manager and UserHelper.
    this.profileNavigatorMembersInjector = ConfigurationMembersInjector.create(configurationServiceUncachedProvider, jsonConfigurationProvider, subscriptionStatusManagerProvider, userHelperProvider);
    this.addCommentPresenterMembersInjector = ServicesMembersInjector.create(createCommentServiceProvider, commentsRepositoryProvider, configurationServiceUncachedProvider, purserApiProvider, postTrackerProvider);
    this.attachMediaPresenterMembersInjector = uk.co.valroro.presenter.DiscipleApiMembersInjector.create(discipleApiProvider);
    this.connectivityAwareComponentMembersInjector = ClientMembersInjector.create(userHelperProvider, connectivityCheckerProvider);
    // Receives the same cached TaskQueue as ProgressTracker, along with DiscipleApi.
    this.trackPlayAccountingTaskServiceMembersInjector = TrackPlayAccountingTaskServiceMembersInjector.create(taskQueueProvider, discipleApiProvider);
    this.discipleLocationServiceMembersInjector = DiscipleLocationServiceMembersInjector.create(discipleApiProvider, permissionHelperProvider, localDataStorageProvider);
    // The billing manager takes seven cached bindings: both APIs, the subscription manager,
    // session tracker, FacebookEvents, configuration and startup service.
    this.billingServiceManagerMembersInjector = SubscriptionMembersInjector.create(discipleApiProvider, purserApiProvider, subscriptionStatusManagerProvider, userSessionTrackerProvider, facebookEventsProvider, configurationServiceUncachedProvider, startupServiceProvider);
  }

  // Each inject method only forwards to an injector built in initialize(). Calling inject twice on
  // one target assigns its fields twice, and unscoped providers supply fresh values the second
  // time.
  @Override
  public void inject(ArchiveFolderActivity target) { archiveFolderActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(ArtistMainActivity target) { artistMainActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(ConversationDetailActivity target) { conversationDetailActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(EditProfileActivity target) { editProfileActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(FmAddFriendActivity target) { fmAddFriendActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(FmChatActivity target) { fmChatActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(FmNewMessageActivity target) { fmNewMessageActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(FmPagerActivity target) { fmPagerActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupsActvitity target) { groupsActvitityMembersInjector.injectMembers(target); }

  // Runs only the app-data clearer step; no base activity fields are set on this target.
  @Override
  public void inject(InvisibleLogoutActivityHelper target) { invisibleLogoutActivityHelperMembersInjector.injectMembers(target); }

  @Override
  public void inject(LikesActivity target) { likesActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(LoggedInMainActivity target) { loggedInMainActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(MagicLinkCodeActivity target) { magicLinkCodeActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(MagicLinkEmailActivity target) { magicLinkEmailActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(MembersActivity target) { membersActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(NotificationCentreActivity target) { notificationCentreActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(PasswordresetActivity target) { passwordresetActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(PostOnWallActivity target) { postOnWallActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(SearchActivityArchive target) { searchActivityArchiveMembersInjector.injectMembers(target); }

  @Override
  public void inject(SearchActivityHashtag target) { searchActivityHashtagMembersInjector.injectMembers(target); }

  // Three steps in order: base activity fields, then EditProfile's custom-values service, then the
  // update-user bindings.
  @Override
  public void inject(UpdateUserActivity target) { updateUserActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(VideoPlayerActivity target) { videoPlayerActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(WallActivity target) { wallActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(WallPagerImmersiveActivity target) { wallPagerImmersiveActivityMembersInjector.injectMembers(target); }

  // Base fields, then WebView's token provider, then the article's asset and like services.
  @Override
  public void inject(ArticleActivity target) { articleActivityMembersInjector.injectMembers(target); }

  // BaseActivity, BaseActivity2 and PrePayWallActivity share this injector, so a subclass passed
  // here gets only the base fields, even if it declares injected fields of its own.
  @Override
  public void inject(BaseActivity target) { baseActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(BaseActivity2 target) { baseActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupInfoActivity target) { groupInfoActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupInfoMainPresenter target) { groupInfoMainPresenterMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupInfoMembersPresenter target) { groupInfoMembersPresenterMembersInjector.injectMembers(target); }

  @Override
  public void inject(OnboardingWebActvity target) { onboardingWebActvityMembersInjector.injectMembers(target); }

  @Override
  public void inject(PayWallActivity target) { payWallActivityMembersInjector.injectMembers(target); }

  // PrePayWallActivity has no injector of its own and receives just the base activity fields.
  @Override
  public void inject(PrePayWallActivity target) { baseActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(RegisterUserActivity target) { registerUserActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(StartupActivity target) { startupActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(TermsPolicyActivity target) { termsPolicyActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(WelcomeImageActivity target) { welcomeImageActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(WelcomeVideoActivity target) { welcomeVideoActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(WebViewActivity target) { webViewActivityMembersInjector.injectMembers(target); }

  // noOp sets nothing; the call leaves the adapter exactly as it was. The same applies to the
  // other noOp inject methods below.
  @Override
  public void inject(ArchiveAdapter target) { MembersInjectors.<ArchiveAdapter>noOp().injectMembers(target); }

  @Override
  public void inject(ConversationAdapter target) { conversationAdapterMembersInjector.injectMembers(target); }

  @Override
  public void inject(MessageAdapter target) { messageAdapterMembersInjector.injectMembers(target); }

  @Override
  public void inject(MusicTrackAdapter target) { musicTrackAdapterMembersInjector.injectMembers(target); }

  @Override
  public void inject(ParticipantAdapter target) { participantAdapterMembersInjector.injectMembers(target); }

  @Override
  public void inject(ImmersiveWallPagerAdapter target) { immersiveWallPagerAdapterMembersInjector.injectMembers(target); }

  @Override
  public void inject(NoSubscriptionHolder target) { verticalPostContentAdapterNoSubscriptionHolderMembersInjector.injectMembers(target); }

  @Override
  public void inject(WebHolder target) { verticalPostContentAdapterWebHolderMembersInjector.injectMembers(target); }

  @Override
  public void inject(NavDrawerAdapter target) { navDrawerAdapterMembersInjector.injectMembers(target); }

  @Override
  public void inject(AnalyticsEventsFacade target) { analyticsEventsFacadeMembersInjector.injectMembers(target); }

  @Override
  public void inject(AnalyticsService target) { analyticsServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(ApproveMembershipRequestService target) { approveMembershipRequestServiceMembersInjector.injectMembers(target); }

  // The ArchiveSearchService from its ApiModule provider never passes through this injector, so
  // this method is the only way its fields get set.
  @Override
  public void inject(ArchiveSearchService target) { archiveSearchServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(ArticleAssetService target) { articleAssetServiceMembersInjector.injectMembers(target); }

  // noOp parent, so only DiscipleApi is set. Instances from avatarUploadServiceProvider rely on
  // this call for that field.
  @Override
  public void inject(AvatarUploadService target) { avatarUploadServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(CustomUserValuesService target) { customUserValuesServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(DiscipleAnalyticsService target) { discipleAnalyticsServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GetGroupRequestsService target) { getGroupRequestsServiceMembersInjector.injectMembers(target); }

  // GetMailingListService instances from the ApiModule provider are filled only when passed here.
  @Override
  public void inject(GetMailingListService target) { getMailingListServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GoogleRegisterService target) { googleRegisterServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GoogleSignInService target) { googleSignInServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupCancelJoinRequestService target) { groupCancelJoinRequestServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupJoinService target) { groupJoinServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupLeaveService target) { groupLeaveServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupMembersLikedService target) { groupMembersLikedServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupMembersService target) { groupMembersServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupService target) { groupServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(GroupsService target) { groupsServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(ImmersivePostsService target) { immersivePostsServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(LegalDocumentsService target) { legalDocumentsServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(NotificationActivitiesMarkSeenService target) { notificationActivitiesMarkSeenServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(NotificationActivitiesService target) { notificationActivitiesServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(NotificationActivitiesTotalCountService target) { notificationActivitiesTotalCountServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(OwnedProductsService target) { ownedProductsServiceMembersInjector.injectMembers(target); }

  // The only place where RegisterAnonymousUserService gets its base-service and DiscipleApi
  // fields; its provider returns the module's object without running this injector.
  @Override
  public void inject(RegisterAnonymousUserService target) { registerAnonymousUserServiceMembersInjector.injectMembers(target); }

  // StickersApi and the base-service fields reach a StickersService only through this call.
  @Override
  public void inject(StickersService target) { stickersServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(DiscipleApplication target) { discipleApplicationMembersInjector.injectMembers(target); }

  // Sets nothing; the cached FacebookEvents instance was also made with noOp.
  @Override
  public void inject(FacebookEvents target) { MembersInjectors.<FacebookEvents>noOp().injectMembers(target); }

  @Override
  public void inject(AtMentionHelper target) { atMentionHelperMembersInjector.injectMembers(target); }

  @Override
  public void inject(AtMentionAdapter target) { MembersInjectors.<AtMentionAdapter>noOp().injectMembers(target); }

  // The same injector that filled the cached DeepLinkHandler and fills every UiHelper.
  @Override
  public void inject(DeepLinkHandler target) { deepLinkHandlerMembersInjector.injectMembers(target); }

  @Override
  public void inject(GcmReceiverNew target) { gcmReceiverNewMembersInjector.injectMembers(target); }

  @Override
  public void inject(GenericPn target) { genericPnMembersInjector.injectMembers(target); }

  @Override
  public void inject(BandwidthDialogFragment target) { MembersInjectors.<BandwidthDialogFragment>noOp().injectMembers(target); }

  @Override
  public void inject(FMBlockUserDialogFragment target) { fMBlockUserDialogFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(BuyArchiveDialogFragment target) { buyArchiveDialogFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(ChangeEmailDialogFragment target) { changeEmailDialogFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(ChangeNameDialogFragment target) { changeNameDialogFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(ConfigurationDialog target) { configurationDialogMembersInjector.injectMembers(target); }

  @Override
  public void inject(EmailConfirmationFragment target) { emailConfirmationFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(InfoDialogFragment target) { MembersInjectors.<InfoDialogFragment>noOp().injectMembers(target); }

  @Override
  public void inject(NoSubscriptionDialog target) { noSubscriptionDialogMembersInjector.injectMembers(target); }

  @Override
  public void inject(PostSettingsDialog target) { postSettingsDialogMembersInjector.injectMembers(target); }

  @Override
  public void inject(StickerPackDetailsDialog target) { stickerPackDetailsDialogMembersInjector.injectMembers(target); }

  @Override
  public void inject(StickerPackPagerAdapter target) { stickerPackPagerAdapterMembersInjector.injectMembers(target); }

  @Override
  public void inject(StickerPagerView target) { stickerPagerViewMembersInjector.injectMembers(target); }

  @Override
  public void inject(DomainPresenter target) { MembersInjectors.<DomainPresenter>noOp().injectMembers(target); }

  @Override
  public void inject(AccountActivity target) { accountActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(EditAccountActivity target) { editAccountActivityMembersInjector.injectMembers(target); }

  // AccountFragment gets only the subscription manager, through the subscription fragment
  // injector.
  @Override
  public void inject(AccountFragment target) { subscriptionFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(AvatarUploader target) { avatarUploaderMembersInjector.injectMembers(target); }

  @Override
  public void inject(ArticleCommentsActivity target) { articleCommentsActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(CommentsActivity target) { commentsActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(EventViewActivity target) { eventViewActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(EventsPagerActivity target) { eventsPagerActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(EventListFragment target) { eventListFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(FriendAccountActivity target) { friendAccountActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(FriendsPagerActivity target) { friendsPagerActivityMembersInjector.injectMembers(target); }

  // Like AccountFragment, FriendsListFragment receives only the subscription manager.
  @Override
  public void inject(FriendsListFragment target) { subscriptionFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(ArtistBroadcastActivity target) { artistBroadcastActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(ExoPlayerFragment2 target) { exoPlayerFragment2MembersInjector.injectMembers(target); }

  @Override
  public void inject(LiveStreamChatFragment target) { liveStreamChatFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(ViewLiveStreamActivity target) { viewLiveStreamActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(MusicAlbumsFragment target) { musicAlbumsFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(MediaPlayerService3 target) { mediaPlayerService3MembersInjector.injectMembers(target); }

  @Override
  public void inject(MusicTrackActivity target) { musicTrackActivityMembersInjector.injectMembers(target); }

  @Override
  public void inject(PostClickHandler target) { postClickHandlerMembersInjector.injectMembers(target); }

  @Override
  public void inject(CommentPopupMenu target) { commentPopupMenuMembersInjector.injectMembers(target); }

  @Override
  public void inject(ExoPlayerVODFragment target) { exoPlayerVODFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(FmFriendRequestsFragment target) { fmFriendRequestsFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(FmFriendsFragment target) { fmFriendsFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(FmMessagesFragment target) { fmMessagesFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(NavigationDrawerFragment target) { navigationDrawerFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(AddCommentFragment target) { addCommentFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(BaseFragment target) { baseFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(SubscriptionFragment target) { subscriptionFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(NotificationSettingsFragment target) { notificationSettingsFragmentMembersInjector.injectMembers(target); }

  // WallFragment has no injector of its own and gets only the base fragment fields.
  @Override
  public void inject(WallFragment target) { baseFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(UserSettingsFragment target) { userSettingsFragmentMembersInjector.injectMembers(target); }

  @Override
  public void inject(AfHelper target) { MembersInjectors.<AfHelper>noOp().injectMembers(target); }

  // noOp: the ConfigHelper from configHelperProvider and any instance passed here receive nothing
  // from this component.
  @Override
  public void inject(ConfigHelper target) { MembersInjectors.<ConfigHelper>noOp().injectMembers(target); }

  @Override
  public void inject(ProfileNavigator target) { profileNavigatorMembersInjector.injectMembers(target); }

  // Same injector ConnectivityCheckerProvider was given; on the cached checker it would reassign
  // the same Context.
  @Override
  public void inject(ConnectivityChecker target) { connectivityCheckerMembersInjector.injectMembers(target); }

  @Override
  public void inject(AddCommentPresenter target) { addCommentPresenterMembersInjector.injectMembers(target); }

  @Override
  public void inject(AttachMediaPresenter target) { attachMediaPresenterMembersInjector.injectMembers(target); }

  @Override
  public void inject(ConnectivityAwareComponent target) { connectivityAwareComponentMembersInjector.injectMembers(target); }

  @Override
  public void inject(TrackPlayAccountingTaskService target) { trackPlayAccountingTaskServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(ProgressEvent2 target) { MembersInjectors.<ProgressEvent2>noOp().injectMembers(target); }

  @Override
  public void inject(DiscipleLocationService target) { discipleLocationServiceMembersInjector.injectMembers(target); }

  @Override
  public void inject(BillingServiceManager target) { billingServiceManagerMembersInjector.injectMembers(target); }

  // Same ConfigMembersInjector as the cached manager; passing that manager here reassigns its
  // fields from the same cached providers.
  @Override
  public void inject(SubscriptionStatusManager target) { subscriptionStatusManagerMembersInjector.injectMembers(target); }

  /**
   * Fills the fields of each object the provider makes: with a constructor (X::new) this is the
   * factory the annotation processor writes per class (X_Factory), for the classes that have none.
   */
  private static <T> Provider<T> injected(final Provider<T> provider, final MembersInjector<? super T> membersInjector) {
    // The wrapper holds no instance of its own. Under DoubleCheck, as with the subjects and
    // PostDatabase, the injector runs on the cached object only the one time DoubleCheck calls
    // get().
    return new Provider<T>() {
      @Override
      public T get() {
        T instance = provider.get();
        // The instance is filled before it is returned, so a caller of get() never sees it
        // unfilled. If injectMembers throws, the instance is dropped and the exception reaches the
        // caller.
        membersInjector.injectMembers(instance);
        return instance;
      }
    };
  }

  /**
   * A class with no injected fields of its own is filled by the injector of its superclass.
   */
  private static <T> MembersInjector<T> supertype(MembersInjector<? super T> membersInjector) {
    // An unchecked cast with no runtime effect, since generics are erased. The result is the same
    // injector object, so it sets only the fields its own class knows, and fields declared only in
    // T stay untouched. For example, the BaseActivity injector fills an ArchiveFolderActivity this
    // way.
    return (MembersInjector<T>) membersInjector;
  }

  public static final class Builder {
    /**
     * All three start null; build() checks them, so setter calls can come in any order.
     */
    private AppModule appModule;
    private ApiModule apiModule;
    private ComponentModule componentModule;

    private Builder() {
    }

    /**
     * AppModule and ComponentModule hold the application, so both must be given; ApiModule has
     * no state and is made here when it is not.
     */
    public ApplicationComponent build() {
      // AppModule has no default, so an unset one fails here with IllegalStateException before any
      // provider is built.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (apiModule == null) {
        // The new ApiModule is stored in the builder, so a second build() from the same builder
        // reuses this same instance.
        this.apiModule = new ApiModule();
      }
      if (componentModule == null) {
        // Checked after the ApiModule default is filled in, so a builder without a ComponentModule
        // still ends up holding a new ApiModule when this throws.
        throw new IllegalStateException("componentModule must be set");
      }
      // The builder is not reset. Each build() returns a separate component with its own
      // singletons, built from the same module objects.
      return new ApplicationComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Preconditions.checkNotNull throws NullPointerException for null, so a null module fails
      // here rather than at build(). Calling a setter again replaces the earlier module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder componentModule(ComponentModule componentModule) {
      this.componentModule = Preconditions.checkNotNull(componentModule);
      return this;
    }
  }
}
