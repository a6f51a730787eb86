/*
 * Fills the injectable fields of an ArticleActivity. The inherited WebViewActivity members are set
 * first through a delegated injector, then four service fields are each pulled from their own
 * Provider. The constructor only stores the five dependencies, and create is a static factory
 * around it.
 */
package uk.co.valroro.activity.article;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.activity.webview.WebViewActivity;
import uk.co.valroro.api.service.ArticleAssetService;
import uk.co.valroro.api.service.CreateLikeService;
import uk.co.valroro.api.service.DeleteLikeService;
import uk.co.valroro.api.service.PostLikeService;

public final class ArticleActivityMembersInjector implements MembersInjector<ArticleActivity> {
  private final MembersInjector<WebViewActivity> webViewActivityInjector;
  private final Provider<ArticleAssetService> articleAssetServiceProvider;
  private final Provider<CreateLikeService> createLikeServiceProvider;
  private final Provider<DeleteLikeService> deleteLikeServiceProvider;
  private final Provider<PostLikeService> postLikeServiceProvider;

  /**
   * These asserts run only when the JVM has assertions enabled. With them off, a null dependency
   * is stored silently and fails later inside injectMembers.
   */
  public ArticleActivityMembersInjector(
      MembersInjector<WebViewActivity> webViewActivityInjector,
      Provider<ArticleAssetService> articleAssetServiceProvider,
      Provider<CreateLikeService> createLikeServiceProvider,
      Provider<DeleteLikeService> deleteLikeServiceProvider,
      Provider<PostLikeService> postLikeServiceProvider) {
    assert webViewActivityInjector != null;
    this.webViewActivityInjector = webViewActivityInjector;
    assert articleAssetServiceProvider != null;
    this.articleAssetServiceProvider = articleAssetServiceProvider;
    assert createLikeServiceProvider != null;
    this.createLikeServiceProvider = createLikeServiceProvider;
    assert deleteLikeServiceProvider != null;
    this.deleteLikeServiceProvider = deleteLikeServiceProvider;
    assert postLikeServiceProvider != null;
    this.postLikeServiceProvider = postLikeServiceProvider;
  }

  @Override
  public void injectMembers(ArticleActivity instance) {
    // A null target fails here, before any delegate or provider is touched, so nothing is
    // half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members go first, so the WebViewActivity part is ready before the activity's own
    // fields are assigned.
    webViewActivityInjector.injectMembers(instance);
    // get() is called once per injection. Whether repeated injections share one service object
    // depends on how each Provider is bound.
    instance.articleAssetService = articleAssetServiceProvider.get();
    instance.createLikeService = createLikeServiceProvider.get();
    instance.deleteLikeService = deleteLikeServiceProvider.get();
    // The PostLikeService provider feeds the field named accountLikeService, not a field matching
    // its own name.
    instance.accountLikeService = postLikeServiceProvider.get();
  }

  public static MembersInjector<ArticleActivity> create(
      MembersInjector<WebViewActivity> webViewActivityInjector,
      Provider<ArticleAssetService> articleAssetServiceProvider,
      Provider<CreateLikeService> createLikeServiceProvider,
      Provider<DeleteLikeService> deleteLikeServiceProvider,
      Provider<PostLikeService> postLikeServiceProvider) {
    return new ArticleActivityMembersInjector(
        webViewActivityInjector,
        articleAssetServiceProvider,
        createLikeServiceProvider,
        deleteLikeServiceProvider,
        postLikeServiceProvider);
  }
}
