/*
 * Injects VideoAdUrlService. It rejects null, hands the object to the supertype injector for the
 * UncachedService<VideoAdResponse, Long> fields, then sets discipleApi from its provider so that
 * doWork can call getVideoAd.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.VideoAdResponse;

/**
 * Fills the injected fields of VideoAdUrlService: the UncachedService fields first, then its own.
 */
public final class VideoAdUrlService_MembersInjector implements MembersInjector<VideoAdUrlService> {
  private final MembersInjector<UncachedService<VideoAdResponse, Long>> supertypeInjector;
  /**
   * Asked once per injectMembers call.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public VideoAdUrlService_MembersInjector(
      MembersInjector<UncachedService<VideoAdResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(VideoAdUrlService instance) {
    if (instance == null) {
      // Raised before any field is set.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields go first, the order JSR-330 sets for injection.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<VideoAdUrlService> create(
      MembersInjector<UncachedService<VideoAdResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Same as calling the constructor with these two arguments.
    return new VideoAdUrlService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
