/*
 * Injects an FmChatActivity: injectMembers first runs the supertype injector for
 * BaseRecyclerActivity, then sets six fields, each from one get call on its stored provider.
 * Nothing is fetched at construction, so building the injector cannot fail and one injector can
 * fill many activities.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.ConversationService;
import uk.co.valroro.api.service.CreateMessageService;
import uk.co.valroro.api.service.MessagesService;
import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.messaging.FmNotificationMsgSubject;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

/**
 * Fills the injected fields of FmChatActivity: the BaseRecyclerActivity fields first, then its own.
 */
public final class FmChatActivityMembersInjector implements MembersInjector<FmChatActivity> {
  private final MembersInjector<BaseRecyclerActivity> supertypeInjector;
  private final Provider<ConversationService> conversationServiceProvider;
  private final Provider<FmConversationSubject> conversationRepositoryProvider;
  /**
   * A UserHelper provider, the same type BaseActivityMembersInjector puts into userSession; here
   * it fills the field named notificationHelper, and whether both get one object depends on the
   * provider binding.
   */
  private final Provider<UserHelper> notificationHelperProvider;
  private final Provider<CreateMessageService> createMessageServiceProvider;
  private final Provider<MessagesService> messagesServiceProvider;
  /**
   * Provides the same type BaseActivityMembersInjector puts into pushNotificationCache; here it
   * fills pushDispatcher.
   */
  private final Provider<FmNotificationMsgSubject> pushDispatcherProvider;

  public FmChatActivityMembersInjector(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<ConversationService> conversationServiceProvider,
      Provider<FmConversationSubject> conversationRepositoryProvider,
      Provider<UserHelper> notificationHelperProvider,
      Provider<CreateMessageService> createMessageServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<FmNotificationMsgSubject> pushDispatcherProvider) {
    this.supertypeInjector = supertypeInjector;
    this.conversationServiceProvider = conversationServiceProvider;
    this.conversationRepositoryProvider = conversationRepositoryProvider;
    this.notificationHelperProvider = notificationHelperProvider;
    this.createMessageServiceProvider = createMessageServiceProvider;
    this.messagesServiceProvider = messagesServiceProvider;
    this.pushDispatcherProvider = pushDispatcherProvider;
  }

  @Override
  public void injectMembers(FmChatActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields first; if this call throws, none of the six fields below is set.
    supertypeInjector.injectMembers(instance);
    instance.conversationService = conversationServiceProvider.get();
    // The FmConversationSubject provider fills the field named conversationRepository, so match
    // field and provider by this line when renaming.
    instance.conversationRepository = conversationRepositoryProvider.get();
    instance.notificationHelper = notificationHelperProvider.get();
    instance.createMessageService = createMessageServiceProvider.get();
    instance.messagesService = messagesServiceProvider.get();
    instance.pushDispatcher = pushDispatcherProvider.get();
  }

  public static MembersInjector<FmChatActivity> create(
      MembersInjector<BaseRecyclerActivity> supertypeInjector,
      Provider<ConversationService> conversationServiceProvider,
      Provider<FmConversationSubject> conversationRepositoryProvider,
      Provider<UserHelper> notificationHelperProvider,
      Provider<CreateMessageService> createMessageServiceProvider,
      Provider<MessagesService> messagesServiceProvider,
      Provider<FmNotificationMsgSubject> pushDispatcherProvider) {
    // Same as the constructor, returned as MembersInjector<FmChatActivity>; a new injector on each
    // call.
    return new FmChatActivityMembersInjector(supertypeInjector, conversationServiceProvider, conversationRepositoryProvider, notificationHelperProvider, createMessageServiceProvider, messagesServiceProvider, pushDispatcherProvider);
  }
}
