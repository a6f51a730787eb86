/*
 * Fills the dependency fields of a FriendAccountActivity that already exists, when a caller passes
 * it to injectMembers. The constructor, or create, stores one injector for the BaseWallActivity
 * part and nine providers. injectMembers runs that injector first and then sets each field from
 * its provider's get. Nothing is fetched until injectMembers runs, and the object keeps no
 * per-call state, so one instance can inject many activities.
 */
package uk.co.valroro.domain.friend;

import uk.co.valroro.api.service.AcceptFriendRequestService;
import uk.co.valroro.api.service.CancelFriendRequestService;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.FollowUserService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.api.service.UnfollowUserService;
import uk.co.valroro.api.service.UnfriendUserService;
import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.domain.posts.BaseWallActivity;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class FriendAccountActivityMembersInjector implements MembersInjector<FriendAccountActivity> {
  /**
   * Covers whatever the BaseWallActivity injector sets; this class then assigns nine more fields
   * on the instance.
   */
  private final MembersInjector<BaseWallActivity> postsInjector;
  /**
   * Despite its name, this provider fills the instance's postsRepository field.
   */
  private final Provider<PostsRepository> profileRepository;
  private final Provider<AccountRepository> accountRepository;
  private final Provider<SendFriendRequestService> sendFriendRequestService;
  private final Provider<UnfriendUserService> unfriendUserService;
  private final Provider<AcceptFriendRequestService> acceptFriendRequestService;
  private final Provider<CancelFriendRequestService> cancelFriendRequestService;
  private final Provider<UnfollowUserService> unfollowUserService;
  private final Provider<FollowUserService> followUserService;
  private final Provider<CreateConversationService> createConversationService;

  public FriendAccountActivityMembersInjector(MembersInjector<BaseWallActivity> postsInjector,
      Provider<PostsRepository> profileRepository, Provider<AccountRepository> accountRepository,
      Provider<SendFriendRequestService> sendFriendRequestService,
      Provider<UnfriendUserService> unfriendUserService,
      Provider<AcceptFriendRequestService> acceptFriendRequestService,
      Provider<CancelFriendRequestService> cancelFriendRequestService,
      Provider<UnfollowUserService> unfollowUserService,
      Provider<FollowUserService> followUserService,
      Provider<CreateConversationService> createConversationService) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails with a NullPointerException at the first injectMembers call.
    assert postsInjector != null;
    this.postsInjector = postsInjector;
    assert profileRepository != null;
    this.profileRepository = profileRepository;
    assert accountRepository != null;
    this.accountRepository = accountRepository;
    assert sendFriendRequestService != null;
    this.sendFriendRequestService = sendFriendRequestService;
    assert unfriendUserService != null;
    this.unfriendUserService = unfriendUserService;
    assert acceptFriendRequestService != null;
    this.acceptFriendRequestService = acceptFriendRequestService;
    assert cancelFriendRequestService != null;
    this.cancelFriendRequestService = cancelFriendRequestService;
    assert unfollowUserService != null;
    this.unfollowUserService = unfollowUserService;
    assert followUserService != null;
    this.followUserService = followUserService;
    assert createConversationService != null;
    this.createConversationService = createConversationService;
  }

  @Override
  public void injectMembers(FriendAccountActivity instance) {
    // Rejecting null here gives a clear message and stops before the parent injector or any
    // provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The parent-level injection runs before this class's assignments. Each line below writes
    // straight to a field of the instance, so those fields must be visible from this package.
    postsInjector.injectMembers(instance);
    // Each get is called once per injection; whether it returns a new object or a shared one
    // depends on how that provider was built, not on this code.
    instance.postsRepository = profileRepository.get();
    instance.accountRepository = accountRepository.get();
    instance.sendFriendRequestService = sendFriendRequestService.get();
    instance.unfriendUserService = unfriendUserService.get();
    instance.acceptFriendRequestService = acceptFriendRequestService.get();
    instance.cancelFriendRequestService = cancelFriendRequestService.get();
    instance.unfollowUserService = unfollowUserService.get();
    instance.followUserService = followUserService.get();
    instance.createConversationService = createConversationService.get();
  }

  /**
   * Takes the same parameters in the same order as the constructor and adds no checks of its own.
   * It returns the MembersInjector interface, so callers need not name this class.
   */
  public static MembersInjector<FriendAccountActivity> create(
      MembersInjector<BaseWallActivity> postsInjector,
      Provider<PostsRepository> profileRepository, Provider<AccountRepository> accountRepository,
      Provider<SendFriendRequestService> sendFriendRequestService,
      Provider<UnfriendUserService> unfriendUserService,
      Provider<AcceptFriendRequestService> acceptFriendRequestService,
      Provider<CancelFriendRequestService> cancelFriendRequestService,
      Provider<UnfollowUserService> unfollowUserService,
      Provider<FollowUserService> followUserService,
      Provider<CreateConversationService> createConversationService) {  
    return new FriendAccountActivityMembersInjector(postsInjector, profileRepository,
        accountRepository, sendFriendRequestService, unfriendUserService, acceptFriendRequestService,
        cancelFriendRequestService, unfollowUserService, followUserService, createConversationService);
  }
}
