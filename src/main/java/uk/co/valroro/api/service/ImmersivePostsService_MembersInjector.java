/*
 * Injects an ImmersivePostsService, whose base type is UncachedService<Posts, RecentPostsParams>.
 * Inherited members are filled by the supertype injector, and then discipleApi comes from its
 * provider. The static create method combines both into one injector, which is applied to each new
 * instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RecentPostsParams;
import uk.co.valroro.model.Posts;

public final class ImmersivePostsService_MembersInjector implements MembersInjector<ImmersivePostsService>  {
  private final MembersInjector<UncachedService<Posts, RecentPostsParams>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public ImmersivePostsService_MembersInjector(MembersInjector<UncachedService<Posts, RecentPostsParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ImmersivePostsService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Null instances are rejected first; the supertype pass comes before the subclass field so
    // base-class state is ready before discipleApi is set.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ImmersivePostsService> create(
      MembersInjector<UncachedService<Posts, RecentPostsParams>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new ImmersivePostsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
