/*
 * Fills an FmFriendsFragment. injectMembers rejects null, lets the BaseRecyclerFragment injector
 * set the inherited fields, then assigns friendsService, tracker and createConversationService
 * from their three providers, querying each provider on every call.
 */
package uk.co.valroro.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.helpers.UiHelper;

public final class FmFriendsFragmentMembersInjector implements MembersInjector<FmFriendsFragment> {
  private final MembersInjector<BaseRecyclerFragment> parentInjector;
  private final Provider<FriendsService> friendsServiceProvider;
  private final Provider<UiHelper> trackerProvider;
  private final Provider<CreateConversationService> createConversationServiceProvider;

  public FmFriendsFragmentMembersInjector(
      MembersInjector<BaseRecyclerFragment> parentInjector,
      Provider<FriendsService> friendsServiceProvider,
      Provider<UiHelper> trackerProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    // Null checks happen only with assertions enabled; otherwise a null provider fails at its
    // get() inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert friendsServiceProvider != null;
    this.friendsServiceProvider = friendsServiceProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert createConversationServiceProvider != null;
    this.createConversationServiceProvider = createConversationServiceProvider;
  }

  @Override
  public void injectMembers(FmFriendsFragment instance) {
    // The explicit null check gives a clear message before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are set first so inherited state exists before the subclass fields. An
    // exception from any provider leaves the earlier fields assigned.
    parentInjector.injectMembers(instance);
    instance.friendsService = friendsServiceProvider.get();
    instance.tracker = trackerProvider.get();
    instance.createConversationService = createConversationServiceProvider.get();
  }

  /**
   * Static factory that builds the same injector as the constructor, exposed through the
   * MembersInjector interface.
   */
  public static MembersInjector<FmFriendsFragment> create(
      MembersInjector<BaseRecyclerFragment> parentInjector,
      Provider<FriendsService> friendsServiceProvider,
      Provider<UiHelper> trackerProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    return new FmFriendsFragmentMembersInjector(parentInjector, friendsServiceProvider, trackerProvider, createConversationServiceProvider);
  }
}
