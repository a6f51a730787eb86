/*
 * Sets the injected fields of a ConversationService. The UncachedService<Conversation, Long>
 * injector runs first, then discipleApi is taken from its Provider. create just stores the two
 * collaborators; nothing is resolved until injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Conversation;

/**
 * Fills the injected fields of ConversationService: the UncachedService fields first, then its own.
 */
public final class ConversationService_MembersInjector implements MembersInjector<ConversationService> {
  private final MembersInjector<UncachedService<Conversation, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ConversationService_MembersInjector(
      MembersInjector<UncachedService<Conversation, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ConversationService instance) {
    // A null instance fails fast with a clear message, not at a later field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields go in before the subclass field.
    supertypeInjector.injectMembers(instance);
    // Provider.get is called on every injection, so sharing of the DiscipleApi depends on the
    // binding's scope.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ConversationService> create(
      MembersInjector<UncachedService<Conversation, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new ConversationService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
