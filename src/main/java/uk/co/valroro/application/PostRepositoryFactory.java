/*
 * Supplies PostsRepository by passing a PostsService to ApiModule.createPostsRepository;
 * PostsServiceFactory in this package builds that service from Retrofit. The service is fetched
 * again on every get call, and a null repository is turned into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.postsmapping.PostsRepository;
import uk.co.valroro.disciple.core.service.posts.PostsService;

public final class PostRepositoryFactory implements Factory<PostsRepository> {
  private final ApiModule apiModule;

  private final Provider<PostsService> postsServiceProvider;

  public PostRepositoryFactory(
      ApiModule apiModule, Provider<PostsService> postsServiceProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert postsServiceProvider != null;
    this.postsServiceProvider = postsServiceProvider;
  }

  @Override
  public PostsRepository get() {
    PostsRepository provided =
        apiModule.createPostsRepository(postsServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostsRepository> create(
      ApiModule apiModule, Provider<PostsService> postsServiceProvider) {
    return new PostRepositoryFactory(apiModule, postsServiceProvider);
  }
}
