/*
 * Fills an ArticleCommentsActivity in two stages. The BaseRecyclerActivity injector handles the
 * instance first, then four providers supply the connectivity checker, post tracker, posts
 * repository and comments repository. create passes the base injector and providers into a new
 * instance, and injectMembers forwards to injectArticleCommentsActivity. The assignments fix which
 * field each provider feeds: sessionProvider feeds network, appConfigProvider feeds postTracker,
 * commentRepositoryProvider feeds postsRepository, and articleRepositoryProvider feeds
 * commentRepository.
 */
package uk.co.valroro.domain.comments;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.application.media.PostTracker;
import uk.co.valroro.disciple.core.repository.comments.CommentsRepository;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.ui.common.BaseRecyclerActivity;

public final class ArticleCommentsActivityMembersInjector implements MembersInjector<ArticleCommentsActivity> {


  private final MembersInjector<BaseRecyclerActivity> baseMembersInjector;

  /**
   * Supplies the ConnectivityChecker stored in the activity's network field.
   */
  private final Provider<ConnectivityChecker> sessionProvider;
  private final Provider<PostTracker> appConfigProvider;
  private final Provider<PostsRepository> commentRepositoryProvider;
  private final Provider<CommentsRepository> articleRepositoryProvider;

  @Override
  public void injectMembers(ArticleCommentsActivity articleCommentsActivity) {
    injectArticleCommentsActivity(articleCommentsActivity);
  }

  public ArticleCommentsActivityMembersInjector(
          MembersInjector<BaseRecyclerActivity> baseMembersInjector,
          Provider<ConnectivityChecker> sessionProvider,
          Provider<PostTracker> appConfigProvider,
          Provider<PostsRepository> commentRepositoryProvider,
          Provider<CommentsRepository> articleRepositoryProvider) {
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // surfaces as a NullPointerException during injection.
    assert baseMembersInjector != null;
    this.baseMembersInjector = baseMembersInjector;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert appConfigProvider != null;
    this.appConfigProvider = appConfigProvider;
    assert commentRepositoryProvider != null;
    this.commentRepositoryProvider = commentRepositoryProvider;
    assert articleRepositoryProvider != null;
    this.articleRepositoryProvider = articleRepositoryProvider;
  }

  public void injectArticleCommentsActivity(ArticleCommentsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Superclass fields come first. If this call throws, none of the four fields below is set.
      baseMembersInjector.injectMembers(instance);
      instance.network = sessionProvider.get();
      instance.postTracker = appConfigProvider.get();
      instance.postsRepository = commentRepositoryProvider.get();
      instance.commentRepository = articleRepositoryProvider.get();
    }
  }

  public static MembersInjector<ArticleCommentsActivity> create(
          MembersInjector<BaseRecyclerActivity> baseMembersInjector,
          Provider<ConnectivityChecker> sessionProvider,
          Provider<PostTracker> appConfigProvider,
          Provider<PostsRepository> commentRepositoryProvider,
          Provider<CommentsRepository> articleRepositoryProvider) {
    // Arguments pass through in the constructor's order. Each provider has a distinct type, so a
    // mix-up is caught at compile time.
    return new ArticleCommentsActivityMembersInjector(
            baseMembersInjector,
            sessionProvider,
            appConfigProvider,
            commentRepositoryProvider,
            articleRepositoryProvider);
  }
}
