/*
 * Builds the ChatService for Dagger by handing the Retrofit instance from the injected provider to
 * ApiModule.createChatService; get() forwards to provide(), and create() wires a factory.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.messaging.ChatService;

public final class MessagingServiceFactory implements Factory<ChatService> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public MessagingServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public ChatService get() {
    return provide();
  }

  public ChatService provide() {
    // The provider and the module method both run on every call, and a null result is rejected
    // below.
    ChatService provided = module.createChatService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChatService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new MessagingServiceFactory(module, retrofitProvider);
  }
}
