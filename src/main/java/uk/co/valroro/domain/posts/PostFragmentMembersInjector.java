/*
 * Sets three dependencies on a CommentPopupMenu from providers, calling each provider once per
 * injectMembers call; create is a static shortcut for the constructor, and no supertype injector
 * runs.
 */
package uk.co.valroro.domain.posts;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.helpers.UserHelper;

public final class PostFragmentMembersInjector implements MembersInjector<CommentPopupMenu> {
  private final Provider<PostsRepository> profileRepositoryProvider;
  private final Provider<CommentsRepository> postRepositoryProvider;
  private final Provider<UserHelper> shareHelperProvider;

  public PostFragmentMembersInjector(Provider<PostsRepository> profileRepositoryProvider,
      Provider<CommentsRepository> postRepositoryProvider, Provider<UserHelper> shareHelperProvider) {
    // Asserts take effect only with JVM assertions enabled; with them off, a null provider is
    // accepted here and fails later in injectMembers.
    assert profileRepositoryProvider != null;
    this.profileRepositoryProvider = profileRepositoryProvider;
    assert postRepositoryProvider != null;
    this.postRepositoryProvider = postRepositoryProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  @Override
  public void injectMembers(CommentPopupMenu instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers pair by type, not by name: profileRepositoryProvider fills postsRepository,
    // postRepositoryProvider fills commentsRepository, and shareHelperProvider fills userHelper.
    instance.postsRepository = profileRepositoryProvider.get();
    instance.commentsRepository = postRepositoryProvider.get();
    instance.userHelper = shareHelperProvider.get();
  }

  public static MembersInjector<CommentPopupMenu> create(
      Provider<PostsRepository> profileRepositoryProvider,
      Provider<CommentsRepository> postRepositoryProvider, Provider<UserHelper> shareHelperProvider) {
    return new PostFragmentMembersInjector(profileRepositoryProvider, postRepositoryProvider, shareHelperProvider);
  }
}
