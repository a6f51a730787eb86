/*
 * Fills a CommentsActivity: the BaseRecyclerActivity injector runs on the instance, then three
 * providers supply the post tracker, the posts repository and the comments repository. create
 * builds the injector from those four arguments, and injectMembers forwards to
 * injectCommentsActivity, which performs the assignments in that order.
 */
package uk.co.valroro.domain.comments;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class CommentsActivityMembersInjector implements MembersInjector<CommentsActivity> {


  private final MembersInjector<BaseRecyclerActivity> baseMembersInjector;

  /**
   * Supplies the PostTracker assigned to the activity's postTracker field.
   */
  private final Provider<PostTracker> sessionProvider;
  /**
   * Yields the PostsRepository, while articleRepositoryProvider below yields the
   * CommentsRepository, as the assignments in injectCommentsActivity show.
   */
  private final Provider<PostsRepository> commentRepositoryProvider;
  private final Provider<CommentsRepository> articleRepositoryProvider;

  @Override
  public void injectMembers(CommentsActivity commentsActivity) {
    injectCommentsActivity(commentsActivity);
  }

  public CommentsActivityMembersInjector(
          MembersInjector<BaseRecyclerActivity> baseMembersInjector,
          Provider<PostTracker> sessionProvider,
          Provider<PostsRepository> commentRepositoryProvider,
          Provider<CommentsRepository> articleRepositoryProvider) {
    // Effective only with assertions enabled; otherwise a null provider is kept and fails when
    // get() is first called on it.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert commentRepositoryProvider != null;
    this.commentRepositoryProvider = commentRepositoryProvider;
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  public void injectCommentsActivity(CommentsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Base injection precedes the field assignments. A failure here leaves postTracker,
      // postsRepository and commentRepository unassigned.
      baseMembersInjector.injectMembers(instance);
      instance.postTracker = sessionProvider.get();
      instance.postsRepository = commentRepositoryProvider.get();
      instance.commentRepository = articleRepositoryProvider.get();
    }
  }

  public static MembersInjector<CommentsActivity> create(
          MembersInjector<BaseRecyclerActivity> baseMembersInjector,
          Provider<PostTracker> sessionProvider,
          Provider<PostsRepository> commentRepositoryProvider,
          Provider<CommentsRepository> articleRepositoryProvider) {
    return new CommentsActivityMembersInjector(
            baseMembersInjector, sessionProvider, commentRepositoryProvider, articleRepositoryProvider);
  }
}
