/*
 * Supplies MessagingService by calling ApiModule.createMessagingService with four dependencies
 * taken from providers: a Context, a PubNubFactory, a ChatService and the LocalDataStorage. All
 * four providers are called again on every get call, so each service is built from whatever they
 * return at that moment. A null result is turned into a NullPointerException.
 */
package uk.co.valroro.application;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.backend.service.messaging.PubNubFactory;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.disciple.core.service.messaging.ChatService;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;

public final class MessagingServiceFactory2 implements Factory<MessagingService> {
  private final ApiModule apiModule;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the PubNubFactory, which is passed to the module as its second argument.
   */
  private final Provider<PubNubFactory> backendMessagingProvider;

  /**
   * Supplies the ChatService, which is passed to the module as its third argument.
   */
  private final Provider<ChatService> messagingClientProvider;

  /**
   * Supplies the LocalDataStorage, which is passed to the module as its last argument.
   */
  private final Provider<LocalDataStorage> serviceProvider;

  public MessagingServiceFactory2(
      ApiModule apiModule,
      Provider<Context> contextProvider,
      Provider<PubNubFactory> backendMessagingProvider,
      Provider<ChatService> messagingClientProvider,
      Provider<LocalDataStorage> serviceProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert backendMessagingProvider != null;
    this.backendMessagingProvider = backendMessagingProvider;
    assert messagingClientProvider != null;
    this.messagingClientProvider = messagingClientProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MessagingService get() {
    // Arguments follow the module's parameter order: context, PubNubFactory, ChatService, then
    // storage. Changing that order here breaks the call even when the types still compile.
    MessagingService provided =
        apiModule.createMessagingService(
            contextProvider.get(),
            backendMessagingProvider.get(),
            messagingClientProvider.get(),
            serviceProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MessagingService> create(
      ApiModule apiModule,
      Provider<Context> contextProvider,
      Provider<PubNubFactory> backendMessagingProvider,
      Provider<ChatService> messagingClientProvider,
      Provider<LocalDataStorage> serviceProvider) {
    return new MessagingServiceFactory2(
        apiModule,
        contextProvider,
        backendMessagingProvider,
        messagingClientProvider,
        serviceProvider);
  }
}
