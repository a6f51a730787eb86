/*
 * Injects an FmNewMessageActivity: injectMembers runs the supertype injector for
 * BaseRecyclerActivity, then sets friendsService and createConversationService, each from one get
 * call on its provider. Providers are stored at construction and only called during injection.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.api.service.FriendsService;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

/**
 * Fills the injected fields of FmNewMessageActivity: the BaseRecyclerActivity fields first, then its own.
 */
public final class FmNewMessageActivityMembersInjector implements MembersInjector<FmNewMessageActivity> {
  private final MembersInjector<BaseRecyclerActivity> supertypeInjector;
  private final Provider<FriendsService> friendsServiceProvider;
  private final Provider<CreateConversationService> createConversationServiceProvider;

  public FmNewMessageActivityMembersInjector(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<FriendsService> friendsServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.friendsServiceProvider = friendsServiceProvider;
    this.createConversationServiceProvider = createConversationServiceProvider;
  }

  @Override
  public void injectMembers(FmNewMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first; if this throws, the two fields below stay unset.
    supertypeInjector.injectMembers(instance);
    instance.friendsService = friendsServiceProvider.get();
    instance.createConversationService = createConversationServiceProvider.get();
  }

  public static MembersInjector<FmNewMessageActivity> create(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<FriendsService> friendsServiceProvider,
      Provider<CreateConversationService> createConversationServiceProvider) {
    // Same as the constructor, returned as the interface type.
    return new FmNewMessageActivityMembersInjector(supertypeInjector, friendsServiceProvider, createConversationServiceProvider);
  }
}
