/*
 * Declares one contract through which many kinds of application objects are handed over to be
 * injected: activities, fragments, dialogs, adapters, view holders, presenters, API services,
 * helpers and the application object itself. Every method is named inject, takes exactly one
 * argument called target and returns nothing, so any effect of a call can only land on the passed
 * object or outside it. Java chooses the overload at compile time from the argument's static type,
 * which is the path control takes from a caller into the implementing class. The interface keeps
 * no state and needs no particular call order.
 */
package uk.co.valroro.application.injection;

import uk.co.valroro.activity.ArchiveFolderActivity;
import uk.co.valroro.activity.ArtistMainActivity;
import uk.co.valroro.activity.ConversationDetailActivity;
import uk.co.valroro.activity.EditProfileActivity;
import uk.co.valroro.activity.FmAddFriendActivity;
import uk.co.valroro.activity.FmChatActivity;
import uk.co.valroro.activity.FmNewMessageActivity;
import uk.co.valroro.activity.FmPagerActivity;
import uk.co.valroro.activity.GroupsActvitity;
import uk.co.valroro.activity.InvisibleLogoutActivityHelper;
import uk.co.valroro.activity.LikesActivity;
import uk.co.valroro.activity.LoggedInMainActivity;
import uk.co.valroro.activity.MagicLinkCodeActivity;
import uk.co.valroro.activity.MagicLinkEmailActivity;
import uk.co.valroro.activity.MembersActivity;
import uk.co.valroro.activity.NotificationCentreActivity;
import uk.co.valroro.activity.PasswordresetActivity;
import uk.co.valroro.activity.PostOnWallActivity;
import uk.co.valroro.activity.SearchActivityArchive;
import uk.co.valroro.activity.SearchActivityHashtag;
import uk.co.valroro.activity.UpdateUserActivity;
import uk.co.valroro.activity.VideoPlayerActivity;
import uk.co.valroro.activity.WallActivity;
import uk.co.valroro.activity.WallPagerImmersiveActivity;
import uk.co.valroro.activity.article.ArticleActivity;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.activity.BaseActivity2;
import uk.co.valroro.activity.groupInfo.GroupInfoActivity;
import uk.co.valroro.activity.groupInfo.GroupInfoMainPresenter;
import uk.co.valroro.activity.groupInfo.GroupInfoMembersPresenter;
import uk.co.valroro.activity.startup.OnboardingWebActvity;
import uk.co.valroro.activity.startup.PayWallActivity;
import uk.co.valroro.activity.startup.PrePayWallActivity;
import uk.co.valroro.activity.startup.RegisterUserActivity;
import uk.co.valroro.activity.startup.StartupActivity;
import uk.co.valroro.activity.startup.TermsPolicyActivity;
import uk.co.valroro.activity.startup.WelcomeImageActivity;
import uk.co.valroro.activity.startup.WelcomeVideoActivity;
import uk.co.valroro.activity.webview.WebViewActivity;
import uk.co.valroro.adapter.ArchiveAdapter;
import uk.co.valroro.adapter.ConversationAdapter;
import uk.co.valroro.adapter.MessageAdapter;
import uk.co.valroro.adapter.MusicTrackAdapter;
import uk.co.valroro.adapter.ParticipantAdapter;
import uk.co.valroro.adapter.image.ImmersiveWallPagerAdapter;
import uk.co.valroro.adapter.image.VerticalPostContentAdapter.NoSubscriptionHolder;
import uk.co.valroro.adapter.image.VerticalPostContentAdapter.WebHolder;
import uk.co.valroro.adapter.NavDrawerAdapter;
import uk.co.valroro.analytics.AnalyticsEventsFacade;
import uk.co.valroro.analytics.AnalyticsService;
import uk.co.valroro.api.service.ApproveMembershipRequestService;
import uk.co.valroro.api.service.ArchiveSearchService;
import uk.co.valroro.api.service.ArticleAssetService;
import uk.co.valroro.api.service.AvatarUploadService;
import uk.co.valroro.api.service.CustomUserValuesService;
import uk.co.valroro.api.service.DiscipleAnalyticsService;
import uk.co.valroro.api.service.GetGroupRequestsService;
import uk.co.valroro.api.service.GetMailingListService;
import uk.co.valroro.api.service.GoogleRegisterService;
import uk.co.valroro.api.service.GoogleSignInService;
import uk.co.valroro.api.service.GroupCancelJoinRequestService;
import uk.co.valroro.api.service.GroupJoinService;
import uk.co.valroro.api.service.GroupLeaveService;
import uk.co.valroro.api.service.GroupMembersLikedService;
import uk.co.valroro.api.service.GroupMembersService;
import uk.co.valroro.api.service.GroupService;
import uk.co.valroro.api.service.GroupsService;
import uk.co.valroro.api.service.ImmersivePostsService;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.NotificationActivitiesMarkSeenService;
import uk.co.valroro.api.service.NotificationActivitiesService;
import uk.co.valroro.api.service.NotificationActivitiesTotalCountService;
import uk.co.valroro.api.service.OwnedProductsService;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.StickersService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.application.FacebookEvents;
import uk.co.valroro.atmention.AtMentionHelper;
import uk.co.valroro.atmention.AtMentionAdapter;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.deeplink.pn.GcmReceiverNew;
import uk.co.valroro.deeplink.pn.GenericPn;
import uk.co.valroro.dialog.BandwidthDialogFragment;
import uk.co.valroro.dialog.FMBlockUserDialogFragment;
import uk.co.valroro.dialog.BuyArchiveDialogFragment;
import uk.co.valroro.dialog.ChangeEmailDialogFragment;
import uk.co.valroro.dialog.ChangeNameDialogFragment;
import uk.co.valroro.dialog.ConfigurationDialog;
import uk.co.valroro.dialog.EmailConfirmationFragment;
import uk.co.valroro.dialog.InfoDialogFragment;
import uk.co.valroro.dialog.NoSubscriptionDialog;
import uk.co.valroro.dialog.PostSettingsDialog;
import uk.co.valroro.dialog.StickerPackDetailsDialog;
import uk.co.valroro.dialog.StickerPackPagerAdapter;
import uk.co.valroro.dialog.StickerPagerView;
import uk.co.valroro.domain.common.DomainPresenter;
import uk.co.valroro.domain.account.AccountActivity;
import uk.co.valroro.domain.account.AvatarUploader;
import uk.co.valroro.domain.account.EditAccountActivity;
import uk.co.valroro.domain.account.AccountFragment;
import uk.co.valroro.domain.comments.ArticleCommentsActivity;
import uk.co.valroro.domain.comments.CommentsActivity;
import uk.co.valroro.domain.events.EventViewActivity;
import uk.co.valroro.domain.events.EventsPagerActivity;
import uk.co.valroro.domain.events.EventListFragment;
import uk.co.valroro.domain.friend.FriendAccountActivity;
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerActivity;
import uk.co.valroro.domain.friendsandfollowers.FriendsListFragment;
import uk.co.valroro.domain.livechat.ArtistBroadcastActivity;
import uk.co.valroro.domain.livechat.ExoPlayerFragment2;
import uk.co.valroro.domain.livechat.LiveStreamChatFragment;
import uk.co.valroro.domain.livechat.ViewLiveStreamActivity;
import uk.co.valroro.domain.music.albums.MusicAlbumsFragment;
import uk.co.valroro.domain.music.player.service.MediaPlayerService3;
import uk.co.valroro.domain.music.trackview.MusicTrackActivity;
import uk.co.valroro.domain.posts.PostClickHandler;
import uk.co.valroro.domain.posts.CommentPopupMenu;
import uk.co.valroro.fragment.ExoPlayerVODFragment;
import uk.co.valroro.fragment.FmFriendRequestsFragment;
import uk.co.valroro.fragment.FmFriendsFragment;
import uk.co.valroro.fragment.FmMessagesFragment;
import uk.co.valroro.fragment.NavigationDrawerFragment;
import uk.co.valroro.fragment.AddCommentFragment;
import uk.co.valroro.fragment.BaseFragment;
import uk.co.valroro.fragment.SubscriptionFragment;
import uk.co.valroro.fragment.NotificationSettingsFragment;
import uk.co.valroro.fragment.WallFragment;
import uk.co.valroro.fragment.settings.UserSettingsFragment;
import uk.co.valroro.helpers.AfHelper;
import uk.co.valroro.helpers.ConfigHelper;
import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.presenter.AddCommentPresenter;
import uk.co.valroro.presenter.AttachMediaPresenter;
import uk.co.valroro.presenter.ConnectivityAwareComponent;
import uk.co.valroro.queue.TrackPlayAccountingTaskService;
import uk.co.valroro.queue.ProgressEvent2;
import uk.co.valroro.r.DiscipleLocationService;
import uk.co.valroro.subscription.BillingServiceManager;
import uk.co.valroro.subscription.SubscriptionStatusManager;

/**
 * Since this is an interface whose methods are all abstract, it holds no logic; what injecting a
 * target does is decided entirely by the class that implements it. Any concrete implementing class
 * must supply every overload listed here, so adding or removing a method changes that class as
 * well.
 */
public interface AppComponent {

    /**
     * Each overload accepts only its exact type or a subtype of it. For any object, the compiler
     * picks the most specific overload whose parameter type is a supertype of the argument's
     * declared type. For example, an object of a listed type held in a variable typed as a listed
     * supertype binds to the supertype's overload, not its own.
     */
    void inject(ArchiveFolderActivity target);

    void inject(ArtistMainActivity target);

    void inject(ConversationDetailActivity target);

    void inject(EditProfileActivity target);

    void inject(FmAddFriendActivity target);

    void inject(FmChatActivity target);

    void inject(FmNewMessageActivity target);

    void inject(FmPagerActivity target);

    /**
     * The parameter types are used with their names exactly as declared in their own packages,
     * spelling included. Changing the imported name here without renaming the class breaks
     * compilation of this interface.
     */
    void inject(GroupsActvitity target);

    void inject(InvisibleLogoutActivityHelper target);

    void inject(LikesActivity target);

    void inject(LoggedInMainActivity target);

    void inject(MagicLinkCodeActivity target);

    void inject(MagicLinkEmailActivity target);

    void inject(MembersActivity target);

    void inject(NotificationCentreActivity target);

    void inject(PasswordresetActivity target);

    void inject(PostOnWallActivity target);

    void inject(SearchActivityArchive target);

    void inject(SearchActivityHashtag target);

    void inject(UpdateUserActivity target);

    void inject(VideoPlayerActivity target);

    void inject(WallActivity target);

    void inject(WallPagerImmersiveActivity target);

    void inject(ArticleActivity target);

    /**
     * Inside BaseActivity, a call that passes this has the static type BaseActivity, so it binds
     * to this overload even when the running object is a subclass that has its own overload below
     * or above. A subclass that needs its own overload chosen must make the call from code where
     * its own type is the declared type.
     */
    void inject(BaseActivity target);

    /**
     * BaseActivity2 has a separate overload from BaseActivity. A class extending one of them is
     * matched only through that chain, and it falls back to this base overload whenever its own
     * type is not listed.
     */
    void inject(BaseActivity2 target);

    void inject(GroupInfoActivity target);

    /**
     * The overloads are not limited to Android components. Any reference type can be a target, as
     * these presenters show.
     */
    void inject(GroupInfoMainPresenter target);

    void inject(GroupInfoMembersPresenter target);

    void inject(OnboardingWebActvity target);

    void inject(PayWallActivity target);

    void inject(PrePayWallActivity target);

    void inject(RegisterUserActivity target);

    void inject(StartupActivity target);

    void inject(TermsPolicyActivity target);

    void inject(WelcomeImageActivity target);

    void inject(WelcomeVideoActivity target);

    void inject(WebViewActivity target);

    void inject(ArchiveAdapter target);

    void inject(ConversationAdapter target);

    void inject(MessageAdapter target);

    void inject(MusicTrackAdapter target);

    void inject(ParticipantAdapter target);

    void inject(ImmersiveWallPagerAdapter target);

    /**
     * These two parameter types are classes nested inside VerticalPostContentAdapter, brought in
     * by their nested names. Only the holders have overloads here; passing the enclosing adapter
     * itself matches no method unless it is a subtype of some other listed type.
     */
    void inject(NoSubscriptionHolder target);

    void inject(WebHolder target);

    void inject(NavDrawerAdapter target);

    void inject(AnalyticsEventsFacade target);

    void inject(AnalyticsService target);

    /**
     * The API service classes from this point through StickersService each get their own overload.
     * They follow the same rule as the UI types: a service is injected through this contract only
     * if its exact type, or a listed supertype of it, appears here.
     */
    void inject(ApproveMembershipRequestService target);

    void inject(ArchiveSearchService target);

    void inject(ArticleAssetService target);

    void inject(AvatarUploadService target);

    void inject(CustomUserValuesService target);

    void inject(DiscipleAnalyticsService target);

    void inject(GetGroupRequestsService target);

    void inject(GetMailingListService target);

    void inject(GoogleRegisterService target);

    void inject(GoogleSignInService target);

    void inject(GroupCancelJoinRequestService target);

    void inject(GroupJoinService target);

    void inject(GroupLeaveService target);

    void inject(GroupMembersLikedService target);

    void inject(GroupMembersService target);

    void inject(GroupService target);

    void inject(GroupsService target);

    void inject(ImmersivePostsService target);

    void inject(LegalDocumentsService target);

    void inject(NotificationActivitiesMarkSeenService target);

    void inject(NotificationActivitiesService target);

    void inject(NotificationActivitiesTotalCountService target);

    void inject(OwnedProductsService target);

    void inject(RegisterAnonymousUserService target);

    void inject(StickersService target);

    /**
     * The application object is itself a target, so the implementing class can be reached from
     * application start-up as well as from individual screens.
     */
    void inject(DiscipleApplication target);

    void inject(FacebookEvents target);

    void inject(AtMentionHelper target);

    void inject(AtMentionAdapter target);

    void inject(DeepLinkHandler target);

    void inject(GcmReceiverNew target);

    void inject(GenericPn target);

    void inject(BandwidthDialogFragment target);

    void inject(FMBlockUserDialogFragment target);

    void inject(BuyArchiveDialogFragment target);

    void inject(ChangeEmailDialogFragment target);

    void inject(ChangeNameDialogFragment target);

    void inject(ConfigurationDialog target);

    void inject(EmailConfirmationFragment target);

    void inject(InfoDialogFragment target);

    void inject(NoSubscriptionDialog target);

    void inject(PostSettingsDialog target);

    void inject(StickerPackDetailsDialog target);

    void inject(StickerPackPagerAdapter target);

    void inject(StickerPagerView target);

    /**
     * DomainPresenter works like the base activities. Subclasses without their own entry resolve
     * here, and so does a call passing this from inside DomainPresenter's own code.
     */
    void inject(DomainPresenter target);

    void inject(AccountActivity target);

    void inject(EditAccountActivity target);

    void inject(AccountFragment target);

    void inject(AvatarUploader target);

    void inject(ArticleCommentsActivity target);

    void inject(CommentsActivity target);

    void inject(EventViewActivity target);

    void inject(EventsPagerActivity target);

    void inject(EventListFragment target);

    void inject(FriendAccountActivity target);

    void inject(FriendsPagerActivity target);

    void inject(FriendsListFragment target);

    void inject(ArtistBroadcastActivity target);

    void inject(ExoPlayerFragment2 target);

    void inject(LiveStreamChatFragment target);

    void inject(ViewLiveStreamActivity target);

    void inject(MusicAlbumsFragment target);

    void inject(MediaPlayerService3 target);

    void inject(MusicTrackActivity target);

    void inject(PostClickHandler target);

    void inject(CommentPopupMenu target);

    void inject(ExoPlayerVODFragment target);

    void inject(FmFriendRequestsFragment target);

    void inject(FmFriendsFragment target);

    void inject(FmMessagesFragment target);

    void inject(NavigationDrawerFragment target);

    void inject(AddCommentFragment target);

    /**
     * BaseFragment is the fallback for fragment subclasses that are not listed individually. The
     * fragment types listed separately here, such as WallFragment or SubscriptionFragment, are
     * matched by their own overload only when the argument is declared with that type.
     */
    void inject(BaseFragment target);

    void inject(SubscriptionFragment target);

    void inject(NotificationSettingsFragment target);

    void inject(WallFragment target);

    void inject(UserSettingsFragment target);

    void inject(AfHelper target);

    void inject(ConfigHelper target);

    void inject(ProfileNavigator target);

    void inject(ConnectivityChecker target);

    void inject(AddCommentPresenter target);

    void inject(AttachMediaPresenter target);

    /**
     * If an argument's static type is a subtype of two listed types and neither of those is a
     * subtype of the other, the call is ambiguous. It will not compile until the argument is cast
     * to one of the two types.
     */
    void inject(ConnectivityAwareComponent target);

    void inject(TrackPlayAccountingTaskService target);

    /**
     * Targets also include types that are not screens or services, such as this event class and
     * the location service that follows. The rule of one overload per exact type applies to them
     * unchanged.
     */
    void inject(ProgressEvent2 target);

    void inject(DiscipleLocationService target);

    void inject(BillingServiceManager target);

    /**
     * Before removing any overload, check its callers. A call will either fail to compile or
     * quietly rebind to a less specific listed supertype, and that supertype's overload may do
     * less for the object. The order of declarations only follows the import grouping and has no
     * effect on which overload is chosen.
     */
    void inject(SubscriptionStatusManager target);
}
