/*
 * Wires a DeleteLikeService through Dagger's MembersInjector. Inherited UncachedService<Post,
 * LikeParams> members are injected first, and then discipleApi and postDatabase each get a value
 * from their own Provider. DeleteLikeService.doWork reads both fields, so this injection must
 * finish before the service is used.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LikeParams;
import uk.co.valroro.model.Post;

public final class DeleteLikeService_MembersInjector implements MembersInjector<DeleteLikeService> {
  private final MembersInjector<UncachedService<Post, LikeParams>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<PostDatabase> postDatabaseProvider;
  public DeleteLikeService_MembersInjector(
      MembersInjector<UncachedService<Post, LikeParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PostDatabase> postDatabaseProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.postDatabaseProvider = postDatabaseProvider;
  }
  @Override
  public void injectMembers(DeleteLikeService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance throws before any provider is touched; the supertype pass comes before the
    // subclass fields so inherited state is ready first.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.postDatabase = postDatabaseProvider.get();
  }
  public static MembersInjector<DeleteLikeService> create(
      MembersInjector<UncachedService<Post, LikeParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PostDatabase> postDatabaseProvider) {
    return new DeleteLikeService_MembersInjector(
        supertypeInjector, discipleApiProvider, postDatabaseProvider);
  }
}
