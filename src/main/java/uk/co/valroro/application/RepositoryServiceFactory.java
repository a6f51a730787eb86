/*
 * Builds a LiveStreamRepository from five dependencies, each taken from its own provider, by
 * passing them to AppModule.provideModelRepository. Providers are read on every call, so each
 * get() can produce new dependencies, and a null repository is refused with a
 * NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.disciple.core.repository.livestream.BroadcastReceiverFactory;
import uk.co.valroro.disciple.core.repository.livestream.DiscipleBroadcastReceiver;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.disciple.core.service.messaging.MessagingService;

public final class RepositoryServiceFactory implements Factory {

  private final AppModule module;
  private final Provider<DiscipleLogger> kernelProvider;
  private final Provider<LocalDataStorage> serviceProvider;
  private final Provider<MessagingService> messagingProvider;
  private final Provider<ConfigurationServiceUncached> configurationProvider;
  /**
   * The last three providers give MessagingService, ConfigurationServiceUncached and the broadcast
   * receiver factory. The broadcast receiver factory can be the one RepositoryFactory supplies,
   * since its create() returns the same factory type.
   */
  private final Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> repositoryProvider;

	@Override
	public Object get() {
		return provideRepositoryService();
	}

  public RepositoryServiceFactory(AppModule module, Provider<DiscipleLogger> kernelProvider, Provider<LocalDataStorage> serviceProvider, Provider<MessagingService> messagingProvider, Provider<ConfigurationServiceUncached> configurationProvider, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> repositoryProvider) {
		// Each assert checks only when assertions are enabled. Otherwise a null provider is stored
		// and fails later, at the first get().
		assert module != null;
    this.module = module;
		assert kernelProvider != null;
    this.kernelProvider = kernelProvider;
		assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
		assert messagingProvider != null;
    this.messagingProvider = messagingProvider;
		assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
		assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }


  public LiveStreamRepository provideRepositoryService() {
    // Java evaluates the arguments left to right, so the logger, LocalDataStorage,
    // MessagingService, ConfigurationServiceUncached and broadcast receiver factory are fetched in
    // that order. If one provider throws, the later providers and the module are never called.
    LiveStreamRepository provided = module.provideModelRepository(kernelProvider.get(), serviceProvider.get(), messagingProvider.get(), configurationProvider.get(), repositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LiveStreamRepository> create(AppModule module, Provider<DiscipleLogger> kernelProvider, Provider<LocalDataStorage> serviceProvider, Provider<MessagingService> messagingProvider, Provider<ConfigurationServiceUncached> configurationProvider, Provider<BroadcastReceiverFactory<DiscipleBroadcastReceiver>> repositoryProvider) {
    return new RepositoryServiceFactory(module, kernelProvider, serviceProvider, messagingProvider, configurationProvider, repositoryProvider);
  }

}
