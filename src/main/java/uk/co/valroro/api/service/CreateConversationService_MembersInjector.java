/*
 * Sets the injected fields of a CreateConversationService. The injector for
 * UncachedService<Conversation, CreateConversationRequest> runs first, then discipleApi is
 * assigned from its Provider. create only stores the two collaborators, so no dependency is looked
 * up until injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.model.Conversation;

/**
 * Fills the injected fields of CreateConversationService: the UncachedService fields first, then its own.
 */
public final class CreateConversationService_MembersInjector implements MembersInjector<CreateConversationService> {
  private final MembersInjector<UncachedService<Conversation, CreateConversationRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public CreateConversationService_MembersInjector(
      MembersInjector<UncachedService<Conversation, CreateConversationRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(CreateConversationService instance) {
    // A null instance is rejected at once with a message naming the problem, instead of failing at
    // the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come first, then the subclass's own field.
    supertypeInjector.injectMembers(instance);
    // A DiscipleApi is fetched from the Provider on each injection; the binding's scope decides
    // whether it is one shared object.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<CreateConversationService> create(
      MembersInjector<UncachedService<Conversation, CreateConversationRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new CreateConversationService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
