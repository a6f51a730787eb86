/*
 * Builds a CommentsRepository for Dagger: provide() takes a CommentsService from the injected
 * provider and hands it to ApiModule.createCommentsRepository, get() forwards to provide(), and
 * the static create() wires a factory from a module and that provider.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;
import uk.co.valroro.disciple.core.service.comments.CommentsService;

public final class CommentsRepositoryFactory implements Factory<CommentsRepository> {
  private final ApiModule module;
  private final Provider<CommentsService> commentsServiceProvider;

  public CommentsRepositoryFactory(ApiModule module, Provider<CommentsService> commentsServiceProvider) {
    assert module != null;
    this.module = module;
    assert commentsServiceProvider != null;
    this.commentsServiceProvider = commentsServiceProvider;
  }

  @Override 
  public CommentsRepository get() {
    return provide();
  }

  public CommentsRepository provide() {
    CommentsRepository provided = module.createCommentsRepository(commentsServiceProvider.get());
    // Rejects a null from the module with a NullPointerException, so a missing repository surfaces
    // here rather than in whatever class receives it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommentsRepository> create(ApiModule module, Provider<CommentsService> commentsServiceProvider) {
    return new CommentsRepositoryFactory(module, commentsServiceProvider);
  }
}
