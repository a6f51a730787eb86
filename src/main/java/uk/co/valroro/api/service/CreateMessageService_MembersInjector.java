/*
 * Supplies a CreateMessageService with its dependencies through Dagger's MembersInjector. The
 * supertype injector handles the UncachedService<Message, CreateMessageParams> members, and after
 * that discipleApi and conversationsService are assigned from their providers.
 * CreateMessageService.doWork uses both fields, the API for sending and the conversations service
 * for the follow-up refresh, so neither may be left unset.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateMessageParams;
import uk.co.valroro.model.Message;

public final class CreateMessageService_MembersInjector implements MembersInjector<CreateMessageService> {
  private final MembersInjector<UncachedService<Message, CreateMessageParams>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<ConversationsService> conversationsServiceProvider;

  public CreateMessageService_MembersInjector(
      MembersInjector<UncachedService<Message, CreateMessageParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<ConversationsService> conversationsServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.conversationsServiceProvider = conversationsServiceProvider;
  }

  @Override
  public void injectMembers(CreateMessageService instance) {
    // Null targets are rejected up front; for any other instance the supertype is injected before
    // the two subclass fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.conversationsService = conversationsServiceProvider.get();
  }

  public static MembersInjector<CreateMessageService> create(
      MembersInjector<UncachedService<Message, CreateMessageParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<ConversationsService> conversationsServiceProvider) {
    return new CreateMessageService_MembersInjector(
        supertypeInjector, discipleApiProvider, conversationsServiceProvider);
  }
}
