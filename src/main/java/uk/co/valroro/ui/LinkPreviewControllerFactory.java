/*
 * Builds a LinkPreviewController in two steps on every get call. It first constructs one with a
 * ChatRepository from the provider, then passes it to the members injector to fill the remaining
 * fields. Each call returns a new, injected controller.
 */
package uk.co.valroro.ui;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.ChatRepository;

public final class LinkPreviewControllerFactory implements Factory<LinkPreviewController> {
  private final MembersInjector<LinkPreviewController> membersInjector;

  private final Provider<ChatRepository<Object>> repositoryProvider;

  public LinkPreviewControllerFactory(
      MembersInjector<LinkPreviewController> membersInjector,
      Provider<ChatRepository<Object>> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LinkPreviewController get() {
    LinkPreviewController instance =
        new LinkPreviewController(
            repositoryProvider.get());

    // Injection must follow construction, because start and fetchPreview use the fields it sets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LinkPreviewController> create(
      MembersInjector<LinkPreviewController> membersInjector,
      Provider<ChatRepository<Object>> repositoryProvider) {
    return new LinkPreviewControllerFactory(
        membersInjector, repositoryProvider);
  }
}
