/*
 * Fills the injectable fields of a ConversationAdapter. The IdListAdapter<Conversation> injector
 * runs first, and then the conversationRepository field gets an FmConversationSubject from the
 * provider. The provider is asked again on every injectMembers call, so which instance arrives
 * depends on its binding.
 */
package uk.co.valroro.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.application.FmConversationSubject;
import uk.co.valroro.model.Conversation;

public final class ConversationAdapterMembersInjector implements MembersInjector<ConversationAdapter> {
  private final MembersInjector<IdListAdapter<Conversation>> superMembersInjector;
  private final Provider<FmConversationSubject> conversationServiceProvider;

  public ConversationAdapterMembersInjector(
      MembersInjector<IdListAdapter<Conversation>> superMembersInjector,
      Provider<FmConversationSubject> conversationServiceProvider) {
    // These asserts check anything only when Java assertions are enabled; otherwise null arguments
    // are accepted here and fail later on use.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert conversationServiceProvider != null;
    this.conversationServiceProvider = conversationServiceProvider;
  }

  @Override
  public void injectMembers(ConversationAdapter instance) {
    // A null adapter fails at once, before any injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.conversationRepository = conversationServiceProvider.get();
  }

  public static MembersInjector<ConversationAdapter> create(MembersInjector<IdListAdapter<Conversation>> superMembersInjector, Provider<FmConversationSubject> conversationServiceProvider) {
    return new ConversationAdapterMembersInjector(superMembersInjector, conversationServiceProvider);
  }
}
