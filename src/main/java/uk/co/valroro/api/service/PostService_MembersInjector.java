/*
 * Completes a PostService by filling its inherited UncachedService<Post, Long> fields through the
 * supertype injector, then postDatabase, discipleApi and disciplePollApi, each taken from its own
 * provider. The supertype injector and the three providers are held from construction and reused
 * for every instance. Whether services share one post cache depends on how postDatabaseProvider is
 * bound.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.model.Post;

import javax.inject.Provider;

public final class PostService_MembersInjector implements MembersInjector<PostService> {
  private final MembersInjector<UncachedService<Post, Long>> supertypeInjector;
  private final Provider<PostDatabase> postDatabaseProvider;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<DisciplePollApi> disciplePollApiProvider;

  public PostService_MembersInjector(
      MembersInjector<UncachedService<Post, Long>> supertypeInjector,
      Provider<PostDatabase> postDatabaseProvider,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<DisciplePollApi> disciplePollApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.postDatabaseProvider = postDatabaseProvider;
    this.discipleApiProvider = discipleApiProvider;
    this.disciplePollApiProvider = disciplePollApiProvider;
  }

  @Override
  public void injectMembers(PostService instance) {
    // A null instance throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The fields are set in a fixed order (database, main API, then poll API), and each provider
    // is called exactly once per instance.
    instance.postDatabase = postDatabaseProvider.get();
    instance.discipleApi = discipleApiProvider.get();
    instance.disciplePollApi = disciplePollApiProvider.get();
  }

  public static MembersInjector<PostService> create(
      MembersInjector<UncachedService<Post, Long>> supertypeInjector,
      Provider<PostDatabase> postDatabaseProvider,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<DisciplePollApi> disciplePollApiProvider) {
    return new PostService_MembersInjector(
        supertypeInjector, postDatabaseProvider, discipleApiProvider, disciplePollApiProvider);
  }
}
