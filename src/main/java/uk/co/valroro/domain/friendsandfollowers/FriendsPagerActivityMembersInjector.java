/*
 * Fills the repository fields of a FriendsPagerActivity after it has been constructed.
 * injectMembers first runs the injector for TabbedActivity, then sets three fields from their
 * providers' get. The constructor and create take the same four arguments in the same order, and
 * nothing is fetched until injectMembers runs.
 */
package uk.co.valroro.domain.friendsandfollowers;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import uk.co.valroro.disciple.core.repository.friendsandfollowings.FriendsAndFollowingsRepository;
import uk.co.valroro.disciple.core.repository.friendrequests.impl.FriendRequestsRepository;
import uk.co.valroro.ui.common.TabbedActivity;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class FriendsPagerActivityMembersInjector implements MembersInjector<FriendsPagerActivity> {
  private final MembersInjector<TabbedActivity> baseInjector;
  private final Provider<AccountRepository> accountRepository;
  private final Provider<FriendsAndFollowingsRepository> friendshipRepository;
  /**
   * This provider fills the instance's friendRequestsRepository field, and friendshipRepository
   * fills friendsAndFollowingsRepository, so the names here differ from the fields they fill.
   */
  private final Provider<FriendRequestsRepository> followRepository;

  public FriendsPagerActivityMembersInjector(MembersInjector<TabbedActivity> baseInjector,
      Provider<AccountRepository> accountRepository,
      Provider<FriendsAndFollowingsRepository> friendshipRepository,
      Provider<FriendRequestsRepository> followRepository) {  
    // The asserts check only when assertions are enabled; without them a null argument is kept and
    // fails with a NullPointerException inside injectMembers.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert accountRepository != null;
    this.accountRepository = accountRepository;
    assert friendshipRepository != null;
    this.friendshipRepository = friendshipRepository;
    assert followRepository != null;
    this.followRepository = followRepository;
  }

  @Override
  public void injectMembers(FriendsPagerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The TabbedActivity-level injection runs first, and each get below is called once per
    // injection.
    baseInjector.injectMembers(instance);
    instance.accountRepository = accountRepository.get();
    instance.friendsAndFollowingsRepository = friendshipRepository.get();
    instance.friendRequestsRepository = followRepository.get();
  }

  public static MembersInjector<FriendsPagerActivity> create(
      MembersInjector<TabbedActivity> baseInjector,
      Provider<AccountRepository> accountRepository,
      Provider<FriendsAndFollowingsRepository> friendshipRepository,
      Provider<FriendRequestsRepository> followRepository) {  
    return new FriendsPagerActivityMembersInjector(baseInjector, accountRepository,
        friendshipRepository, followRepository);
  }
}
