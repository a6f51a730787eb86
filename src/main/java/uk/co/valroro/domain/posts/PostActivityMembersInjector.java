/*
 * Sets three dependencies on a PostClickHandler from providers passed to the constructor or to the
 * static create method. It takes no supertype injector, so only these three fields are set, and
 * each provider is asked again on every injectMembers call.
 */
package uk.co.valroro.domain.posts;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;

public final class PostActivityMembersInjector implements MembersInjector<PostClickHandler> {
  private final Provider<PostTracker> appSettingsProvider;
  private final Provider<PostsRepository> profileRepositoryProvider;
  private final Provider<CommentsRepository> postRepositoryProvider;

  public PostActivityMembersInjector(Provider<PostTracker> appSettingsProvider,
      Provider<PostsRepository> profileRepositoryProvider,
      Provider<CommentsRepository> postRepositoryProvider) {
    // These asserts run only with JVM assertions enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert profileRepositoryProvider != null;
    this.profileRepositoryProvider = profileRepositoryProvider;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
  }

  @Override
  public void injectMembers(PostClickHandler instance) {
    // A null target is rejected before any provider is asked, so no provider's get runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers pair by type, not by name: appSettingsProvider fills postTracker,
    // profileRepositoryProvider fills postsRepository, and postRepositoryProvider fills
    // commentsRepository.
    instance.postTracker = appSettingsProvider.get();
    instance.postsRepository = profileRepositoryProvider.get();
    instance.commentsRepository = postRepositoryProvider.get();
  }

  public static MembersInjector<PostClickHandler> create(Provider<PostTracker> appSettingsProvider,
      Provider<PostsRepository> profileRepositoryProvider,
      Provider<CommentsRepository> postRepositoryProvider) {
    return new PostActivityMembersInjector(appSettingsProvider, profileRepositoryProvider, postRepositoryProvider);
  }
}
