/*
 * Supplies PostsService by passing the Retrofit from its provider to ApiModule.createPostsService;
 * PostRepositoryFactory takes this type. Retrofit is fetched on every get call, and a null service
 * raises a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import uk.co.valroro.disciple.core.service.posts.PostsService;

public final class PostsServiceFactory implements Factory<PostsService> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public PostsServiceFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PostsService get() {
    PostsService provided = apiModule.createPostsService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PostsService> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new PostsServiceFactory(apiModule, retrofitProvider);
  }
}
