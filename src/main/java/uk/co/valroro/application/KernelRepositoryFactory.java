/*
 * Supplies ChatRepository<Object> by calling ApiModule.createChatRepository with a
 * MessagingService and a DiscipleLogger. On every get, both dependencies are fetched again, the
 * messaging service first and then the logger, and they are passed to the module in that order.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.ChatRepository;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;

public final class KernelRepositoryFactory implements Factory<ChatRepository<Object>> {
  private final ApiModule apiModule;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<DiscipleLogger> kernelProvider;

  public KernelRepositoryFactory(
      ApiModule apiModule,
      Provider<MessagingService> messagingServiceProvider,
      Provider<DiscipleLogger> kernelProvider) {
    // The asserts only check for null when the JVM runs with assertions enabled; otherwise a null
    // provider only shows up when get calls it.
    assert apiModule != null;
    this.apiModule = apiModule;
    assert messagingServiceProvider != null;
    this.messagingServiceProvider = messagingServiceProvider;
    assert kernelProvider != null;
    this.kernelProvider = kernelProvider;
  }

  @Override
  public ChatRepository<Object> get() {
    ChatRepository<Object> provided =
        apiModule.createChatRepository(messagingServiceProvider.get(), kernelProvider.get());
    // A null repository from the module is turned into a NullPointerException instead of being
    // handed to callers.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ChatRepository<Object>> create(
      ApiModule apiModule,
      Provider<MessagingService> messagingServiceProvider,
      Provider<DiscipleLogger> kernelProvider) {
    return new KernelRepositoryFactory(apiModule, messagingServiceProvider, kernelProvider);
  }
}
