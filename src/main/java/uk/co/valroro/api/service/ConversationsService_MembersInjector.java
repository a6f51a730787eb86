/*
 * Sets the injected fields of a ConversationsService. Unlike the uncached services, its base is
 * BaseService<Conversations, Object>, and that injector runs first. Then the ConversationDatabase
 * and DiscipleApi are each taken from their own Provider. create only stores the three
 * collaborators; lookups happen when injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Conversations;

/**
 * Fills the injected fields of ConversationsService: the BaseService fields first, then its own.
 */
public final class ConversationsService_MembersInjector implements MembersInjector<ConversationsService> {
  /**
   * Fills whatever the BaseService superclass declares for injection, so this class handles only
   * its own two fields.
   */
  private final MembersInjector<BaseService<Conversations, Object>> supertypeInjector;
  private final Provider<ConversationDatabase> conversationDatabaseProvider;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ConversationsService_MembersInjector(
      MembersInjector<BaseService<Conversations, Object>> supertypeInjector,
      Provider<ConversationDatabase> conversationDatabaseProvider,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.conversationDatabaseProvider = conversationDatabaseProvider;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ConversationsService instance) {
    // A null instance fails fast with a clear message, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The database is assigned before the API; both are fetched anew from their Providers on each
    // injection, and scoping decides whether the same ConversationDatabase is shared.
    instance.conversationDatabase = conversationDatabaseProvider.get();
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ConversationsService> create(
      MembersInjector<BaseService<Conversations, Object>> supertypeInjector,
      Provider<ConversationDatabase> conversationDatabaseProvider,
      Provider<DiscipleApi> discipleApiProvider) {
    return new ConversationsService_MembersInjector(supertypeInjector, conversationDatabaseProvider, discipleApiProvider);
  }
}
