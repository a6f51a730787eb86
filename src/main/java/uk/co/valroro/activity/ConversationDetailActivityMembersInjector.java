/*
 * Sets the injected fields of a ConversationDetailActivity in two layers. injectMembers first
 * hands the activity to the supertype injector for BaseRecyclerActivity, then fetches four
 * dependencies from its own providers and assigns them. The providers are only stored at
 * construction and are called once per field on each injection.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.LeaveConversationService;
import uk.co.valroro.api.service.SendFriendRequestService;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

/**
 * Fills the injected fields of ConversationDetailActivity: the BaseRecyclerActivity fields first, then its own.
 */
public final class ConversationDetailActivityMembersInjector implements MembersInjector<ConversationDetailActivity> {
  /**
   * Typed on BaseRecyclerActivity, so it sets only the fields that injector knows about; the four
   * services below are set by this class.
   */
  private final MembersInjector<BaseRecyclerActivity> supertypeInjector;
  private final Provider<SendFriendRequestService> sendFriendRequestServiceProvider;
  private final Provider<CreateConversationService> createConversationServiceProvider;
  private final Provider<LeaveConversationService> leaveConversationServiceProvider;
  private final Provider<DeepLinkHandler> dataHelperProvider;

  public ConversationDetailActivityMembersInjector(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider,
      Provider<LeaveConversationService> leaveConversationServiceProvider,
      Provider<DeepLinkHandler> dataHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.sendFriendRequestServiceProvider = sendFriendRequestServiceProvider;
    this.createConversationServiceProvider = createConversationServiceProvider;
    this.leaveConversationServiceProvider = leaveConversationServiceProvider;
    this.dataHelperProvider = dataHelperProvider;
  }

  @Override
  public void injectMembers(ConversationDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields come first: if the supertype injector throws, none of the four fields below is
    // touched.
    supertypeInjector.injectMembers(instance);
    instance.sendFriendRequestService = sendFriendRequestServiceProvider.get();
    instance.createConversationService = createConversationServiceProvider.get();
    instance.leaveConversationService = leaveConversationServiceProvider.get();
    // The DeepLinkHandler provider fills dataHelper here; BaseActivityMembersInjector uses the
    // same type for helper, and whether both fields get one object depends on the provider
    // bindings.
    instance.dataHelper = dataHelperProvider.get();
  }

  public static MembersInjector<ConversationDetailActivity> create(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<SendFriendRequestService> sendFriendRequestServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider,
      Provider<LeaveConversationService> leaveConversationServiceProvider,
      Provider<DeepLinkHandler> dataHelperProvider) {
    // Same as the constructor, returned as the interface type so callers can hold and pass it as a
    // MembersInjector<ConversationDetailActivity>.
    return new ConversationDetailActivityMembersInjector(supertypeInjector, sendFriendRequestServiceProvider, createConversationServiceProvider, leaveConversationServiceProvider, dataHelperProvider);
  }
}
