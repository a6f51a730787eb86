/*
 * Fills an FmMessagesFragment. After a null check, injectMembers has the BaseRecyclerFragment
 * injector set the inherited fields, then assigns conversationsService, sessionEvents,
 * friendsService and tracker from four providers. The providers are stored once at construction
 * and asked again on every injection.
 */
package uk.co.valroro.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.ConversationsService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.helpers.UiHelper;

public final class FmMessagesFragmentMembersInjector implements MembersInjector<FmMessagesFragment> {
  private final MembersInjector<BaseRecyclerFragment> parentInjector;
  private final Provider<ConversationsService> conversationsServiceProvider;
  private final Provider<FmConversationSubject> sessionEventsProvider;
  private final Provider<FriendsService> friendsServiceProvider;
  private final Provider<UiHelper> trackerProvider;

  public FmMessagesFragmentMembersInjector(
      MembersInjector<BaseRecyclerFragment> parentInjector,
      Provider<ConversationsService> conversationsServiceProvider,
      Provider<FmConversationSubject> sessionEventsProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<UiHelper> trackerProvider) {
    // Assertions run only when enabled, so without them a null provider is accepted here and fails
    // in injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert conversationsServiceProvider != null;
    this.conversationsServiceProvider = conversationsServiceProvider;
    assert sessionEventsProvider != null;
    this.sessionEventsProvider = sessionEventsProvider;
    assert friendsServiceProvider != null;
    this.friendsServiceProvider = friendsServiceProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(FmMessagesFragment instance) {
    // Throws before the parent injector or any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first. A throwing provider leaves the fields before it assigned and
    // the rest untouched.
    parentInjector.injectMembers(instance);
    instance.conversationsService = conversationsServiceProvider.get();
    // sessionEvents gets whatever FmConversationSubject the provider returns; whether it is shared
    // with other consumers depends on that provider's binding.
    instance.sessionEvents = sessionEventsProvider.get();
    instance.friendsService = friendsServiceProvider.get();
    instance.tracker = trackerProvider.get();
  }

  /**
   * Static factory mirroring the constructor.
   */
  public static MembersInjector<FmMessagesFragment> create(
      MembersInjector<BaseRecyclerFragment> parentInjector,
      Provider<ConversationsService> conversationsServiceProvider,
      Provider<FmConversationSubject> sessionEventsProvider,
      Provider<FriendsService> friendsServiceProvider,
      Provider<UiHelper> trackerProvider) {
    return new FmMessagesFragmentMembersInjector(parentInjector, conversationsServiceProvider, sessionEventsProvider, friendsServiceProvider, trackerProvider);
  }
}
