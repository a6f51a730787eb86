/*
 * Supplies the five LinkPreviewController fields that its constructor leaves unset: preview
 * service, configuration service, Android context, messaging repository and DiscipleLogger.
 * Providers are captured once through create or the constructor. Each injectMembers call reads
 * every provider and assigns the result. LinkPreviewControllerFactory calls it right after
 * constructing a controller.
 */
package uk.co.valroro.ui;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.api.service.LinkPreviewService;
import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;
import uk.co.valroro.disciple.core.repository.MessagingRepository;

public final class LinkPreviewMembersInjector implements MembersInjector<LinkPreviewController> {

  public static MembersInjector<LinkPreviewController> create(
      Provider<LinkPreviewService> previewServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<Context> contextProvider, Provider<MessagingRepository> repositoryProvider,
      Provider<DiscipleLogger> kernelProvider) {
    return new LinkPreviewMembersInjector(previewServiceProvider, configurationServiceProvider,
        contextProvider, repositoryProvider, kernelProvider);
  }

  private final Provider<LinkPreviewService> previewServiceProvider;

  private final Provider<ConfigurationServiceUncached> configurationServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<MessagingRepository> repositoryProvider;

  /**
   * Despite its name, this provider supplies the DiscipleLogger that start passes to
   * LiveStreamCapacitor.
   */
  private final Provider<DiscipleLogger> kernelProvider;

  /**
   * Null checks here are asserts, active only when the JVM enables assertions.
   */
  public LinkPreviewMembersInjector(Provider<LinkPreviewService> previewServiceProvider,
      Provider<ConfigurationServiceUncached> configurationServiceProvider,
      Provider<Context> contextProvider, Provider<MessagingRepository> repositoryProvider,
      Provider<DiscipleLogger> kernelProvider) {
    assert previewServiceProvider != null;
    this.previewServiceProvider = previewServiceProvider;
    assert configurationServiceProvider != null;
    this.configurationServiceProvider = configurationServiceProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert kernelProvider != null;
    this.kernelProvider = kernelProvider;
  }

  @Override
  public void injectMembers(LinkPreviewController instance) {
    // A null target fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.previewService = previewServiceProvider.get();
    instance.configurationService = configurationServiceProvider.get();
    // buildPreviewView uses this context to inflate the card layout.
    instance.context = contextProvider.get();
    // fetchPreview subscribes preview channels through this repository, and the preview listener
    // unsubscribes them through it.
    instance.repository = repositoryProvider.get();
    instance.kernelProvider = kernelProvider.get();
  }
}
