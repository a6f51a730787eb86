/*
 * Fills a MessageAdapter's injectable fields. The IdListAdapter<Message> injector runs first, and
 * then the userSession field gets a UserHelper from messageServiceProvider, which is queried on
 * every injectMembers call.
 */
package uk.co.valroro.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.Message;

public final class MessageAdapterMembersInjector implements MembersInjector<MessageAdapter> {
  private final MembersInjector<IdListAdapter<Message>> superMembersInjector;
  private final Provider<UserHelper> messageServiceProvider;

  public MessageAdapterMembersInjector(
      MembersInjector<IdListAdapter<Message>> superMembersInjector,
      Provider<UserHelper> messageServiceProvider) {
    // These asserts run only with Java assertions enabled, so null arguments are otherwise
    // accepted here.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert messageServiceProvider != null;
    this.messageServiceProvider = messageServiceProvider;
  }

  @Override
  public void injectMembers(MessageAdapter instance) {
    // Rejecting null up front keeps the super injector from ever receiving it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.userSession = messageServiceProvider.get();
  }

  public static MembersInjector<MessageAdapter> create(MembersInjector<IdListAdapter<Message>> superMembersInjector, Provider<UserHelper> messageServiceProvider) {
    return new MessageAdapterMembersInjector(superMembersInjector, messageServiceProvider);
  }
}
