/*
 * Injects PostLikeService, whose doWork asks DiscipleApi which items are liked. The base injector,
 * typed on UncachedService<LikesResponseDto, GetLikesRequest>, runs on the instance first; then
 * the discipleApi field is assigned from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.GetLikesRequest;
import uk.co.valroro.disciple.core.service.posts.dto.LikesResponseDto;

/**
 * Fills the injected fields of PostLikeService: the UncachedService fields first, then its own.
 */
public final class PostLikeService_MembersInjector implements MembersInjector<PostLikeService> {
  private final MembersInjector<UncachedService<LikesResponseDto, GetLikesRequest>> supertypeInjector;
  /**
   * Resolved at injection time, not when the injector is created.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public PostLikeService_MembersInjector(
      MembersInjector<UncachedService<LikesResponseDto, GetLikesRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(PostLikeService instance) {
    if (instance == null) {
      // A null instance stops here with a NullPointerException.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // discipleApi is a Kotlin lateinit property, so reading it in doWork before this assignment
    // throws instead of returning null.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<PostLikeService> create(
      MembersInjector<UncachedService<LikesResponseDto, GetLikesRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new PostLikeService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
