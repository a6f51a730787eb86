/*
 * Fills a PostDatabase. The ModelDatabase<Post, List<Post>> injector runs first for the inherited
 * part, then discipleApi is assigned from its provider. The cache itself is not touched here,
 * because ModelDatabase builds it in its own field initializer.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import java.util.List;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Post;

import javax.inject.Provider;

public final class PostDatabase_MembersInjector implements MembersInjector<PostDatabase> {
  private final MembersInjector<ModelDatabase<Post, List<Post>>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public PostDatabase_MembersInjector(
      MembersInjector<ModelDatabase<Post, List<Post>>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(PostDatabase instance) {
    // Null is rejected before any injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One provider lookup happens per injected PostDatabase.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<PostDatabase> create(
      MembersInjector<ModelDatabase<Post, List<Post>>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new PostDatabase_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
