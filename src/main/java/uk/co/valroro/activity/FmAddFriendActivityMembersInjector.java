/*
 * Injects an FmAddFriendActivity: injectMembers runs the supertype injector for
 * BaseRecyclerActivity, then sets three service fields, each from one get call on its provider.
 * The constructor and create only store the providers, so a null provider is only noticed when
 * injectMembers reaches it.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.SearchPeopleService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

/**
 * Fills the injected fields of FmAddFriendActivity: the BaseRecyclerActivity fields first, then its own.
 */
public final class FmAddFriendActivityMembersInjector implements MembersInjector<FmAddFriendActivity> {
  /**
   * Fills the BaseRecyclerActivity fields of the same instance before this class sets its own.
   */
  private final MembersInjector<BaseRecyclerActivity> supertypeInjector;
  private final Provider<SearchPeopleService> searchPeopleServiceProvider;
  private final Provider<SendFriendRequestService> sendFriendRequestServiceProvider;
  private final Provider<CreateConversationService> createConversationServiceProvider;

  public FmAddFriendActivityMembersInjector(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<SearchPeopleService> searchPeopleServiceProvider,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.searchPeopleServiceProvider = searchPeopleServiceProvider;
    this.sendFriendRequestServiceProvider = sendFriendRequestServiceProvider;
    this.createConversationServiceProvider = createConversationServiceProvider;
  }

  @Override
  public void injectMembers(FmAddFriendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order matters when something fails: if the supertype injector throws, the three fields below
    // stay unset; if one get below throws, the fields above it are already set.
    supertypeInjector.injectMembers(instance);
    instance.searchPeopleService = searchPeopleServiceProvider.get();
    instance.sendFriendRequestService = sendFriendRequestServiceProvider.get();
    instance.createConversationService = createConversationServiceProvider.get();
  }

  public static MembersInjector<FmAddFriendActivity> create(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<SearchPeopleService> searchPeopleServiceProvider,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    // Same as the constructor, returned as MembersInjector<FmAddFriendActivity>.
    return new FmAddFriendActivityMembersInjector(supertypeInjector, searchPeopleServiceProvider, sendFriendRequestServiceProvider, createConversationServiceProvider);
  }
}
