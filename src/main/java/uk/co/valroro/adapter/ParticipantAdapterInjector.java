/*
 * Fills the injectable fields of a ParticipantAdapter. It first hands the instance to the injector
 * for its IdListAdapter<Participant> supertype, then sets conversationService and userHelper from
 * two providers. The providers are held from construction and asked for a value on every
 * injectMembers call.
 */
package uk.co.valroro.adapter;

import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.model.Participant;

public final class ParticipantAdapterInjector
implements dagger.MembersInjector<ParticipantAdapter> {
private final dagger.MembersInjector<IdListAdapter<Participant>> parentInjector;

private final javax.inject.Provider<CreateConversationService> createConversationService;

private final javax.inject.Provider<DeepLinkHandler> helper;

  public ParticipantAdapterInjector(dagger.MembersInjector<IdListAdapter<Participant>> parentInjector, 
      javax.inject.Provider<CreateConversationService> createConversationService, 
      javax.inject.Provider<DeepLinkHandler> helper) {
    // These asserts only check when the JVM runs with assertions enabled; otherwise a null
    // argument is stored and shows up later as a NullPointerException inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert createConversationService != null;
    this.createConversationService = createConversationService;
    assert helper != null;
    this.helper = helper;
  }

  @Override
  public void injectMembers(ParticipantAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before this class's own fields, so inherited setup is in place
    // first.
    parentInjector.injectMembers(instance);
    instance.conversationService = createConversationService.get();
    instance.userHelper = helper.get();
  }

  public static dagger.MembersInjector<ParticipantAdapter> create(dagger.MembersInjector<IdListAdapter<Participant>> parentInjector, 
      javax.inject.Provider<CreateConversationService> createConversationService, 
      javax.inject.Provider<DeepLinkHandler> helper) {
    return new ParticipantAdapterInjector(parentInjector, createConversationService, helper);
  }
}
