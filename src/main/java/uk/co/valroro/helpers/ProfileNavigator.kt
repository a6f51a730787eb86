/*
 * Opens the app's screens for the activity it was built on. In-app screens go through start, which
 * checks navigationEnabled, builds an explicit intent with the extras and flags, starts it for a
 * result when there is a request code (using the enum's ordinal), and finishes the current
 * activity when closing is set. openWeb and openEmailApp go through startExternal, which logs a
 * missing handler instead of throwing. continueWithUser picks the route after sign-in, and a
 * pending link is handed to BasePn. Many methods are alternate names that delegate to another one.
 */
package uk.co.valroro.helpers

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import uk.co.valroro.activity.ArchiveFolderActivity
import uk.co.valroro.activity.ArtistMainActivity
import uk.co.valroro.activity.ConversationDetailActivity
import uk.co.valroro.activity.FmAddFriendActivity
import uk.co.valroro.activity.FmChatActivity
import uk.co.valroro.activity.FmNewMessageActivity
import uk.co.valroro.activity.FmPagerActivity
import uk.co.valroro.activity.GroupsActvitity
import uk.co.valroro.activity.ImageViewActivity
import uk.co.valroro.activity.LikesActivity
import uk.co.valroro.activity.LoggedInMainActivity
import uk.co.valroro.activity.MagicLinkEmailActivity
import uk.co.valroro.activity.MediaViewActivity
import uk.co.valroro.activity.MembersActivity
import uk.co.valroro.activity.NotificationCentreActivity
import uk.co.valroro.activity.PasswordresetActivity
import uk.co.valroro.activity.PostOnWallActivity
import uk.co.valroro.activity.SearchActivityArchive
import uk.co.valroro.activity.SearchActivityHashtag
import uk.co.valroro.activity.UpdateUserActivity
import uk.co.valroro.activity.UserSettingsActivity
import uk.co.valroro.activity.VideoPlayerActivity
import uk.co.valroro.activity.WallActivity
import uk.co.valroro.activity.WallPagerImmersiveActivity
import uk.co.valroro.activity.article.ArticleActivity
import uk.co.valroro.activity.groupInfo.GroupInfoActivity
import uk.co.valroro.activity.startup.OnboardingWebActvity
import uk.co.valroro.activity.startup.PayWallActivity
import uk.co.valroro.activity.startup.PrePayWallActivity
import uk.co.valroro.activity.startup.RegisterUserActivity
import uk.co.valroro.activity.startup.StartupActivity
import uk.co.valroro.activity.startup.TermsPolicyActivity
import uk.co.valroro.activity.startup.WelcomeImageActivity
import uk.co.valroro.activity.startup.WelcomeVideoActivity
import uk.co.valroro.activity.webview.WebViewActivity
import uk.co.valroro.api.response.OwnedProducts
import uk.co.valroro.api.service.ConfigurationServiceUncached
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.deeplink.pn.BasePn
import uk.co.valroro.disciple.core.kernel.model.entity.CustomValue
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.repository.events.model.entity.Event2
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbum
import uk.co.valroro.disciple.core.repository.music.model.entity.MusicAlbumTrack
import uk.co.valroro.domain.account.AccountActivity
import uk.co.valroro.domain.account.EditAccountActivity
import uk.co.valroro.domain.comments.CommentsActivity
import uk.co.valroro.domain.events.EventViewActivity
import uk.co.valroro.domain.events.EventsPagerActivity
import uk.co.valroro.domain.friend.FriendAccountActivity
import uk.co.valroro.domain.friendsandfollowers.FriendsPagerActivity
import uk.co.valroro.domain.livechat.ViewLiveStreamActivity
import uk.co.valroro.domain.music.MusicPagerActivity
import uk.co.valroro.domain.music.player.MusicPlayerActivity
import uk.co.valroro.domain.music.trackview.MusicTrackActivity
import uk.co.valroro.fragment.ExoPlayerVODFragment
import uk.co.valroro.helpers.navmenu.JsonConfiguration
import uk.co.valroro.helpers.navmenu.OnboardingWebview
import uk.co.valroro.helpers.navmenu.Section
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.ArchiveItem
import uk.co.valroro.model.EventDirection
import uk.co.valroro.model.Legal
import uk.co.valroro.model.Participant
import uk.co.valroro.model.User
import uk.co.valroro.subscription.SubscriptionStatusManager
import uk.co.valroro.ui.common.LeftIconMode
import uk.co.valroro.ui.common.NavigationType
import uk.co.valroro.ui.common.RequestCode

/**
 * Starts the app's screens: each method opens the screen its name says, with the extras that
 * screen reads. Built per use on the current activity; its four fields come from the component
 * (ConfigurationMembersInjector).
 */
class ProfileNavigator(private val activity: Activity) {

    /**
     * Like the other three fields, this is set by inject in init; reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    lateinit var configurationService: ConfigurationServiceUncached
    /**
     * Supplies the landing section and is passed to pending deep links.
     */
    lateinit var jsonConfiguration: JsonConfiguration
    /**
     * continueWithUser reads the subscription and trial state from it, and it is handed on to deep
     * links.
     */
    lateinit var subscriptions: SubscriptionStatusManager
    /**
     * Supplies the current user, used by startMain and currentUserId.
     */
    lateinit var appSettings: UserHelper

    /** When set, the current activity finishes once it has started the next screen. */
    private var closing = false
    /** Cleared while the user may not leave the current screen (e.g. premium without subscription). */
    private var navigationEnabled = true

    init {
        // With no component, nothing is injected and the lateinit fields stay unset until
        // something else sets them.
        DiscipleApplication.getComponent()?.inject(this)
    }

    /**
     * Applies to each later start on this navigator until it is set back, including for-result
     * starts.
     */
    fun setClosing(closing: Boolean) {
        this.closing = closing
    }

    /**
     * navigate() sets this back to true on its own.
     */
    fun setNavigationEnabled(enabled: Boolean) {
        navigationEnabled = enabled
    }

    private fun start(target: Class<out Activity>, extras: Bundle? = null, flags: Int = 0, requestCode: RequestCode? = null) {
        // The return comes before finish, so a blocked start does not close the current activity
        // either.
        if (!navigationEnabled) {
            Logger2.log("Navigation disabled: not opening " + target.simpleName)
            return
        }
        val intent = Intent(activity, target)
        if (extras != null) intent.putExtras(extras)
        // A flags value of 0 means no flags are added.
        if (flags != 0) intent.addFlags(flags)
        if (requestCode != null) {
            // The ordinal is the request code, so the receiving onActivityResult must compare
            // against RequestCode.X.ordinal, as ConfigHelper does for GOOGLE_SIGN_IN.
            activity.startActivityForResult(intent, requestCode.ordinal)
        } else {
            activity.startActivity(intent)
        }
        // finish comes after the new screen has been started, so the user lands on it and not on
        // the screen before.
        if (closing) activity.finish()
    }

    private fun startExternal(intent: Intent) {
        // Throws ActivityNotFoundException when no app handles the intent. Here it is only logged,
        // with no navigationEnabled check and no closing.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger2.error(e)
        }
    }

    /**
     * Null when no one is signed in; the profile methods then open FriendAccountActivity for any
     * id.
     */
    private fun currentUserId(): Long? = appSettings.getCurrentUser()?.id

    // ---- start-up, sign-in and onboarding

    /** After log-out: back to the start screen, as a new task. */
    fun navigate() {
        // Turned back on so that a navigator blocked by a premium screen can still take the user
        // back to the start screen.
        navigationEnabled = true
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the start screen
        // cannot return to signed-in screens.
        start(StartupActivity::class.java, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    fun startWelcome() {
        start(WelcomeImageActivity::class.java)
    }

    fun startWelcomeVideo(mode: ExoPlayerVODFragment.ScaleMode, url: String, stream: Boolean) {
        // The bundle is built by WelcomeVideoActivity itself, so its keys match what that screen
        // reads.
        start(WelcomeVideoActivity::class.java, WelcomeVideoActivity.getBundle(url, mode, stream))
    }

    /** The profile completion screen for a user who has not finished onboarding. */
    fun startOnboarding(displayName: String?, avatarUrl: String?) {
        val extras = Bundle()
        // Either value may be null; it is stored as null.
        extras.putString(EXTRA_DISPLAY_NAME, displayName)
        extras.putString(EXTRA_AVATAR_URL, avatarUrl)
        start(UpdateUserActivity::class.java, extras)
    }

    fun startPaywall(showOnStartup: Boolean) {
        val extras = Bundle()
        // A literal key, not one of the companion's constants.
        extras.putBoolean("STARTUP", showOnStartup)
        start(PrePayWallActivity::class.java, extras)
    }

    fun openPayWall(showOnStartup: Boolean) {
        // Goes straight to PayWallActivity, whereas startPaywall opens PrePayWallActivity.
        start(PayWallActivity::class.java, PayWallActivity.createStartupBundle(showOnStartup))
    }

    /** The main screen, the task's first, with the menu: the artist's own for a user who may stream, else the fans'. */
    @JvmOverloads
    fun startMain(seePending: Boolean = true) {
        val user = appSettings.getCurrentUser()
        // A null user, or one for whom canEnterArtistMainScreen is false, gets
        // LoggedInMainActivity.
        val target = if (user != null && user.canEnterArtistMainScreen()) ArtistMainActivity::class.java else LoggedInMainActivity::class.java
        val extras = Bundle()
        extras.putBoolean(EXTRA_SEE_PENDING, seePending)
        extras.putString(EXTRA_NAVIGATION, NavigationType.MENU.name)
        // Starts as a new, cleared task, so the main screen becomes the only activity in it.
        start(target, extras, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @JvmOverloads
    fun openMain(seePending: Boolean = true) {
        // Same as startMain.
        startMain(seePending)
    }

    /**
     * Where a user goes once signed in: onboarding first, then the paywall while only a trial is
     * running (as at start-up, unless this is the paywall itself), then a pending link, then the main
     * screen.
     */
    @JvmOverloads
    fun continueWithUser(user: User?, avatarUrl: String?, pn: BasePn? = null, appWasDead: Boolean = false) {
        // A null user goes back to the start screen, as after log-out.
        if (user == null) {
            navigate()
            return
        }
        // The order matters. For an onboarded user who is not subscribed and has a trial running,
        // the paywall opens even when pn is set, and the link is not followed on this call.
        if (!user.isOnboardingCompleted) {
            startOnboarding(user.displayName, avatarUrl)
        } else if (activity !is PayWallActivity && !subscriptions.isSubscribed() && subscriptions.isTrialActive()) {
            // The activity !is PayWallActivity test stops the paywall from reopening itself.
            startPaywall(true)
        } else if (pn != null && activity is android.support.v4.app.FragmentActivity) {
            // The link runs only from a FragmentActivity. With pn set on any other activity, the
            // final branch opens the main screen instead.
            pn.executeDeepLink(activity, jsonConfiguration, subscriptions, user, appWasDead)
        } else {
            // Passes seePending false, unlike the default of startMain.
            startMain(false)
        }
    }

    /**
     * Same route as continueWithUser, with no pending link.
     */
    fun showProfile(user: User?, avatarUrl: String?) {
        continueWithUser(user, avatarUrl, null, false)
    }

    /**
     * Same route as continueWithUser, with no pending link.
     */
    fun openProfile(user: User?, avatarUrl: String?) {
        continueWithUser(user, avatarUrl, null, false)
    }

    /** The log-in screen: by magic link (e-mail) or by password. */
    fun openLogin(usingMagicLinks: Boolean) {
        // Magic-link log-in opens the e-mail entry screen; password log-in opens
        // RegisterUserActivity.
        if (usingMagicLinks) {
            start(MagicLinkEmailActivity::class.java)
        } else {
            start(RegisterUserActivity::class.java)
        }
    }

    fun openSignIn(usingMagicLinks: Boolean) {
        openLogin(usingMagicLinks)
    }

    fun openForgotPassword(preloadedEmail: String?) {
        start(PasswordresetActivity::class.java, PasswordresetActivity.createArguments(preloadedEmail))
    }

    fun openEmailApp(link: String?) {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens the main screen of the default e-mail app in
        // its own task. If no such app exists, startExternal only logs.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startExternal(intent)
    }

    fun openOnboardingWebview(onboarding: OnboardingWebview, onboardingIndex: Int, registrationEnabled: Boolean) {
        // The bundle comes from the target screen itself.
        start(OnboardingWebActvity::class.java, OnboardingWebActvity.getBundle(onboarding, onboardingIndex, registrationEnabled))
    }

    fun openTermsPolicy(legalType: TermsPolicyActivity.LegalType, legal: Legal?, startup: Boolean, showAgreeButton: Boolean) {
        // The bundle comes from TermsPolicyActivity.getBundle.
        start(TermsPolicyActivity::class.java, TermsPolicyActivity.getBundle(legalType, legal, startup, showAgreeButton))
    }

    /** Terms shown during start-up, with the agree button. */
    @JvmOverloads
    fun openTermsPolicy(legalType: TermsPolicyActivity.LegalType, legal: Legal?, startup: Boolean = true) {
        // The agree button is shown for every call made through this overload.
        openTermsPolicy(legalType, legal, startup, true)
    }

    @JvmOverloads
    fun showTermsPolicy(legalType: TermsPolicyActivity.LegalType, legal: Legal?, startup: Boolean = true) {
        // Same as openTermsPolicy with the agree button shown.
        openTermsPolicy(legalType, legal, startup, true)
    }

    fun openLegal(legalType: TermsPolicyActivity.LegalType, legal: Legal?, startup: Boolean, showAgreeButton: Boolean) {
        // Unlike the two overloads above, lets the caller choose whether the agree button appears.
        openTermsPolicy(legalType, legal, startup, showAgreeButton)
    }

    // ---- menu sections and landing

    fun openSection(section: Section?) {
        // A missing section or type is ignored.
        if (section == null || section.type == null) return
        when (section.type!!) {
            // A wall opened from the menu shows the menu icon, not back.
            Section.SectionType.wall -> openWall(section.wallId, NavigationType.MENU)
            Section.SectionType.music -> openMusic()
            Section.SectionType.archive -> openArchive()
            Section.SectionType.events -> openEvents()
            Section.SectionType.live -> start(ViewLiveStreamActivity::class.java)
            // Friends is tab 1 and messages tab 0 of the same pager.
            Section.SectionType.friends -> openConversations(1)
            Section.SectionType.messages -> openConversations(0)
            Section.SectionType.groups -> start(GroupsActvitity::class.java)
            Section.SectionType.notifications -> openNotificationCentre()
            Section.SectionType.profile -> openProfile()
            Section.SectionType.settings -> start(UserSettingsActivity::class.java)
            // A web section without a url does nothing.
            Section.SectionType.web -> if (section.url != null) openUrl(section.url!!)
            // Social sections open nothing.
            Section.SectionType.social -> {
            }
        }
    }

    /** The configuration's landing section, or the main screen when it names none. */
    @JvmOverloads
    fun openLandingSection(appWasDead: Boolean = false) {
        // A landing section from the JSON configuration takes precedence over the main screen.
        val landing = jsonConfiguration.getLandingSection()
        if (landing != null) {
            openSection(landing)
        } else {
            // seePending is the opposite of appWasDead: a cold start opens main with seePending
            // false, and a warm start with true.
            startMain(!appWasDead)
        }
    }

    @JvmOverloads
    fun openLanding(appWasDead: Boolean = false) {
        // Same as openLandingSection.
        openLandingSection(appWasDead)
    }

    @JvmOverloads
    fun openLandingPage(appWasDead: Boolean = false) {
        // Same as openLandingSection.
        openLandingSection(appWasDead)
    }

    fun showLanding() {
        // Treats the app as warm, so the main screen fallback gets seePending true.
        openLandingSection(false)
    }

    // ---- walls, groups, posts

    /**
     * The wall of one group (by key), a key "#tag" being the wall of the hashtag's posts; as a
     * menu section (navigation MENU) it offers the menu.
     */
    @JvmOverloads
    fun openWall(groupKey: String?, navigation: NavigationType = NavigationType.BACK) {
        // "#news" opens openHashtag("news"). No navigation extra is written for a hashtag, so the
        // navigation argument has no effect there.
        if (groupKey != null && groupKey.startsWith("#")) return openHashtag(groupKey.substring(1))
        val extras = Bundle()
        // A null key is stored as a null string.
        extras.putString(EXTRA_GROUP_KEY, groupKey)
        extras.putString(EXTRA_NAVIGATION, navigation.name)
        start(WallActivity::class.java, extras)
    }

    fun showGroupPosts(groupKey: String?) {
        // Opens the wall with the default BACK navigation.
        openWall(groupKey)
    }

    /** The wall of the posts that carry a hashtag. */
    fun openHashtag(hashtag: String?) {
        val extras = Bundle()
        // Opens the same WallActivity, told apart by the hashtag extra in place of a group key.
        extras.putString(EXTRA_HASHTAG, hashtag)
        start(WallActivity::class.java, extras)
    }

    fun openImmersiveWall(groupKey: String?) {
        // The bundle comes from the target screen itself.
        start(WallPagerImmersiveActivity::class.java, WallPagerImmersiveActivity.getBundle(groupKey))
    }

    fun openImmersiveGroup(groupKey: String?) {
        // Same as openImmersiveWall.
        openImmersiveWall(groupKey)
    }

    /** A group's page (its info and members). */
    @JvmOverloads
    fun openGroup(groupKey: String?, useCloseButton: Boolean = false) {
        // useCloseButton defaults to false for Java callers through @JvmOverloads.
        start(GroupInfoActivity::class.java, GroupInfoActivity.getBundle(groupKey, useCloseButton))
    }

    /** The search of the groups the user may join ("explore more groups"). */
    fun openGroups() {
        // Delegates to openHashtagSearch, which opens SearchActivityHashtag.
        openHashtagSearch()
    }

    fun showGroupMembers(groupKey: String?, userId: Long?, canFetchRequests: Boolean?) {
        // A null group key becomes "".
        start(MembersActivity::class.java, MembersActivity.getBundle(groupKey ?: "", userId, canFetchRequests))
    }

    fun openHashtagSearch() {
        // Opens with no extras.
        start(SearchActivityHashtag::class.java)
    }

    fun openArchiveSearch() {
        // Opens with no extras.
        start(SearchActivityArchive::class.java)
    }

    /** A post with its comments. */
    @JvmOverloads
    fun openPost(postId: Long, fromPostCreator: Boolean = false) {
        // Not for a result, unlike refreshPost.
        start(CommentsActivity::class.java, CommentsActivity.getBundle(postId, fromPostCreator))
    }

    /** A post with its comments, for a result: the list refreshes the post when it comes back. */
    fun refreshPost(postId: Long, showCommentsSection: Boolean, requestCode: RequestCode) {
        // Flags 0 means none are added. The result comes back under requestCode's ordinal.
        start(CommentsActivity::class.java, CommentsActivity.getBundle(postId, showCommentsSection), 0, requestCode)
    }

    /** The likes of a post. */
    fun openLikes(postId: Long, userId: Long?) {
        // userId may be null; it goes into the bundle as given.
        start(LikesActivity::class.java, LikesActivity.getBundle(postId, userId))
    }

    /** The composer for a new post on a group's wall. */
    fun openPostOnWall(groupKey: String?) {
        // Started for a result, which comes back under JUST_CREATED_NEW_POST's ordinal.
        start(PostOnWallActivity::class.java, PostOnWallActivity.createArguments(groupKey, PostOnWallActivity.ScreenType.POST, -1L), 0, RequestCode.JUST_CREATED_NEW_POST)
    }

    fun openArticle(id: Long, isNewsFeedArticle: Boolean, groupKey: String) {
        // The bundle comes from ArticleActivity.getBundle.
        start(ArticleActivity::class.java, ArticleActivity.getBundle(id, isNewsFeedArticle, groupKey))
    }

    fun openProfile(articleId: Long, showCommentsBar: Boolean, shareTitle: String) {
        openArticle(articleId, showCommentsBar, shareTitle)
    }

    // ---- people

    /** The signed-in user's own profile. */
    fun openProfile() {
        // Opens the signed-in user's own account screen, with no extras.
        start(AccountActivity::class.java)
    }

    fun openOwnProfile() {
        // Same as openProfile().
        openProfile()
    }

    fun showMyProfile() {
        // Same as openProfile().
        openProfile()
    }

    /** A user's profile: the own one when the id is the signed-in user's. */
    @JvmOverloads
    fun openUserProfile(userId: Long, currentUserId: Long? = null) {
        // An explicit currentUserId wins over the signed-in user's id. For example,
        // openUserProfile(42) with user 42 signed in opens AccountActivity, and with no one signed
        // in it opens FriendAccountActivity.
        val ownId = currentUserId ?: currentUserId()
        if (ownId != null && ownId == userId) {
            openProfile()
        } else {
            val extras = Bundle()
            extras.putLong(EXTRA_USER_ID, userId)
            start(FriendAccountActivity::class.java, extras)
        }
    }

    /**
     * Same as openUserProfile.
     */
    @JvmOverloads
    fun openProfile(userId: Long, currentUserId: Long? = null) {
        openUserProfile(userId, currentUserId)
    }

    fun openProfile(requestCode: RequestCode, userId: Long, currentUserId: Long?) {
        // The same decision as openUserProfile, but both screens are started for a result under
        // requestCode.
        val ownId = currentUserId ?: currentUserId()
        if (ownId != null && ownId == userId) {
            start(AccountActivity::class.java, null, 0, requestCode)
        } else {
            val extras = Bundle()
            extras.putLong(EXTRA_USER_ID, userId)
            start(FriendAccountActivity::class.java, extras, 0, requestCode)
        }
    }

    fun openUser(userId: Long) {
        // Same as openUserProfile with the signed-in user's id.
        openUserProfile(userId)
    }

    fun showUserProfile(userId: Long) {
        // Same as openUserProfile with the signed-in user's id.
        openUserProfile(userId)
    }

    /** A user's friends and followers. */
    fun openMessage(userId: Long, displayName: String?) {
        // A null display name becomes "".
        start(FriendsPagerActivity::class.java, FriendsPagerActivity.getBundle(userId, displayName ?: ""))
    }

    fun openProfileFields(customValues: List<CustomValue>, customFields: List<CustomUserField>) {
        // Both lists are copied into new ArrayLists before they are bundled.
        start(EditAccountActivity::class.java, EditAccountActivity.getBundle(ArrayList(customValues), ArrayList(customFields)))
    }

    // ---- conversations and friends

    /** The messages pager on a tab: 0 messages, 1 friends, 2 friend requests. */
    fun openConversations(tab: Int) {
        // Which tab the pager opens on is decided by FmPagerActivity.newArguments.
        start(FmPagerActivity::class.java, FmPagerActivity.newArguments(tab))
    }

    fun openTab(tab: Int, clearTop: Boolean) {
        // With clearTop, an FmPagerActivity already in the back stack is brought forward and the
        // activities above it are closed.
        start(FmPagerActivity::class.java, FmPagerActivity.newArguments(tab), if (clearTop) Intent.FLAG_ACTIVITY_CLEAR_TOP else 0)
    }

    fun openConversation(conversationId: Long) {
        // The bundle comes from FmChatActivity.newArguments.
        start(FmChatActivity::class.java, FmChatActivity.newArguments(conversationId))
    }

    fun showConversationMembers(conversationId: Long, leavable: Boolean, participants: List<Participant>?) {
        // Null participants become an empty list.
        start(ConversationDetailActivity::class.java, ConversationDetailActivity.createArguments(conversationId, leavable, ArrayList(participants ?: emptyList())))
    }

    fun openNewChat() {
        // Opens with no extras.
        start(FmNewMessageActivity::class.java)
    }

    fun openAddFriend() {
        // Opens with no extras.
        start(FmAddFriendActivity::class.java)
    }

    fun openAddFriends() {
        // Same as openAddFriend.
        openAddFriend()
    }

    fun openNotificationCentre() {
        // Opens with no extras.
        start(NotificationCentreActivity::class.java)
    }

    // ---- music, archive, events, media

    fun openMusic() {
        // Opens with no extras.
        start(MusicPagerActivity::class.java)
    }

    fun openMusicTitle(albumId: Long) {
        // Opens the track screen by album id.
        start(MusicTrackActivity::class.java, MusicTrackActivity.getBundle(albumId))
    }

    fun openAlbum(album: MusicAlbum) {
        // Opens the same screen from the album object.
        start(MusicTrackActivity::class.java, MusicTrackActivity.getBundle(album))
    }

    /** The player on one track of a folder. */
    fun openAlbum(folder: MusicAlbum, track: MusicAlbum, stopOnHide: Boolean) {
        // stopOnHide goes into the player's bundle unchanged.
        start(MusicPlayerActivity::class.java, MusicPlayerActivity.getBundle(folder, track, stopOnHide))
    }

    fun navigateToTrack(albumTrack: MusicAlbumTrack, stopOnHide: Boolean) {
        // The folder is the track's own album; the last argument is fixed at false.
        start(MusicPlayerActivity::class.java, MusicPlayerActivity.getBundle(albumTrack.album, albumTrack, stopOnHide, false))
    }

    /** The archive's top folder. */
    fun openArchive() {
        // Uses the MENU icon, as when it is opened as a menu section.
        start(ArchiveFolderActivity::class.java, ArchiveFolderActivity.getBundle(null, -1L, LeftIconMode.MENU))
    }

    fun openArchiveTitle(archiveTag: String?, folderId: Long, navigationType: NavigationType) {
        // Maps by enum name, so the NavigationType value must also exist in LeftIconMode; MENU
        // maps to LeftIconMode.MENU.
        start(ArchiveFolderActivity::class.java, ArchiveFolderActivity.getBundle(archiveTag, folderId, LeftIconMode.valueOf(navigationType.name)))
    }

    fun openArchiveFolder(archiveTag: String?, folderId: Long, leftIconMode: LeftIconMode) {
        // Like openArchiveTitle, but takes the LeftIconMode directly.
        start(ArchiveFolderActivity::class.java, ArchiveFolderActivity.getBundle(archiveTag, folderId, leftIconMode))
    }

    fun openMediaGallery(items: List<ArchiveItem>, ownedProducts: OwnedProducts?, position: Int) {
        // position goes into the bundle unchanged.
        start(MediaViewActivity::class.java, MediaViewActivity.createArguments(items, ownedProducts, position))
    }

    fun openEvents() {
        // Opens with no extras.
        start(EventsPagerActivity::class.java)
    }

    fun openEvent(eventId: Long, direction: EventDirection) {
        // The direction is passed as its enum name.
        start(EventViewActivity::class.java, EventViewActivity.getBundle(eventId, direction.name))
    }

    fun openProfile(event: Event2, direction: EventDirection) {
        // Opens the same event screen from the event object instead of its id.
        start(EventViewActivity::class.java, EventViewActivity.getBundle(event, direction.name))
    }

    fun openImage(url: String) {
        // The bundle comes from ImageViewActivity.newArgumentsForUrl.
        start(ImageViewActivity::class.java, ImageViewActivity.newArgumentsForUrl(url))
    }

    fun openGif(versions: ImageVersions2) {
        // Same screen, built from image versions instead of a url.
        start(ImageViewActivity::class.java, ImageViewActivity.newArgumentsForVersions(versions))
    }

    @JvmOverloads
    fun openVideo(videoId: Long, hasAd: Boolean, postId: Long = -1L, liked: Boolean = false, callToActionEnabled: Boolean = false) {
        // Java sees overloads with postId -1L, liked false and callToActionEnabled false as
        // defaults.
        start(VideoPlayerActivity::class.java, VideoPlayerActivity.createArguments(videoId, hasAd, postId, liked, callToActionEnabled))
    }

    fun openVideo(requestCode: RequestCode, videoId: Long, hasAd: Boolean, postId: Long, liked: Boolean, callToActionEnabled: Boolean) {
        // Same bundle as the overload above, but started for a result.
        start(VideoPlayerActivity::class.java, VideoPlayerActivity.createArguments(videoId, hasAd, postId, liked, callToActionEnabled), 0, requestCode)
    }

    // ---- web

    /** A page in the app's web view, with its buttons, zoom, sharing and menu. */
    fun openUrl(url: String, showButtons: Boolean, allowZoom: Boolean, allowSharing: Boolean, externalLinksInBrowser: Boolean, showLoading: Boolean, shareTitle: String?, showMenu: Boolean) {
        // Every option is passed on to WebViewActivity.getBundle in signature order.
        start(WebViewActivity::class.java, WebViewActivity.getBundle(url, showButtons, allowZoom, allowSharing, externalLinksInBrowser, showLoading, shareTitle, showMenu))
    }

    fun openUrl(url: String) {
        // Buttons, zoom, sharing, loading and menu are on; external links stay in the app and the
        // share title is "".
        openUrl(url, true, true, true, false, true, "", true)
    }

    fun openWebUrl(url: String, showButtons: Boolean, allowZoom: Boolean, allowSharing: Boolean, externalLinksInBrowser: Boolean, showLoading: Boolean, shareTitle: String?) {
        // Same as the full openUrl with the menu turned on.
        openUrl(url, showButtons, allowZoom, allowSharing, externalLinksInBrowser, showLoading, shareTitle, true)
    }

    /** A page in the device's browser. */
    fun openWeb(url: String) {
        // Uri.parse does not check the url; if no browser can handle it, startExternal only logs.
        startExternal(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        /**
         * Extra keys written by this navigator; a screen that reads them must use the same
         * strings.
         */
        const val EXTRA_GROUP_KEY = "groupKey"
        const val EXTRA_HASHTAG = "hashtag"
        const val EXTRA_USER_ID = "userId"
        const val EXTRA_DISPLAY_NAME = "displayName"
        const val EXTRA_AVATAR_URL = "avatarUrl"
        const val EXTRA_SEE_PENDING = "seePending"
        /** The navigation icon (a NavigationType name) that a wall or the main screen opens with. */
        const val EXTRA_NAVIGATION = "navigation"

        /** The composer for a new post on the given group's wall. */
        @JvmStatic
        fun openWall(navigator: ProfileNavigator, groupKey: String?) {
            // Delegates to openPostOnWall, so the composer returns its result under
            // JUST_CREATED_NEW_POST.
            navigator.openPostOnWall(groupKey)
        }
    }
}
