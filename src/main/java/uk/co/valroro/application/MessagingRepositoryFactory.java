/*
 * Supplies MessagingRepository by calling ApiModule.createMessagingRepository with a
 * MessagingService and a DiscipleLogger. On every get, both are fetched again from their
 * providers, the messaging service before the logger, and passed in that order.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.MessagingRepository;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;

public final class MessagingRepositoryFactory implements Factory<MessagingRepository> {
  private final ApiModule apiModule;

  private final Provider<MessagingService> messagingServiceProvider;

  private final Provider<DiscipleLogger> kernelProvider;

  public MessagingRepositoryFactory(
      ApiModule apiModule,
      Provider<MessagingService> messagingServiceProvider,
      Provider<DiscipleLogger> kernelProvider) {
    // The asserts only take effect when the JVM runs with assertions enabled; without them a null
    // provider fails later, when get is called.
    assert apiModule != null;
    this.apiModule = apiModule;
    assert messagingServiceProvider != null;
    this.messagingServiceProvider = messagingServiceProvider;
    assert kernelProvider != null;
    this.kernelProvider = kernelProvider;
  }

  @Override
  public MessagingRepository get() {
    MessagingRepository provided =
        apiModule.createMessagingRepository(messagingServiceProvider.get(), kernelProvider.get());
    // A null repository is turned into a NullPointerException so that callers never get an empty
    // binding.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MessagingRepository> create(
      ApiModule apiModule,
      Provider<MessagingService> messagingServiceProvider,
      Provider<DiscipleLogger> kernelProvider) {
    return new MessagingRepositoryFactory(apiModule, messagingServiceProvider, kernelProvider);
  }
}
