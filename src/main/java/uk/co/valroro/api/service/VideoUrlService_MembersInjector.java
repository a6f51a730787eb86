/*
 * Member injection for VideoUrlService, whose supertype injector is typed for BaseService<String,
 * Long> rather than UncachedService. After a null check it sets the inherited fields first, then
 * discipleApi and okHttpClient from their providers, in that order.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.squareup.okhttp.OkHttpClient;
import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of VideoUrlService: the BaseService fields first, then its own.
 */
public final class VideoUrlService_MembersInjector implements MembersInjector<VideoUrlService> {
  private final MembersInjector<BaseService<String, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Supplies the OkHttpClient assigned to the service's okHttpClient field.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public VideoUrlService_MembersInjector(
      MembersInjector<BaseService<String, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public void injectMembers(VideoUrlService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields precede the subclass's own, per JSR-330.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // Both providers are asked anew on every injectMembers call.
    instance.okHttpClient = okHttpClientProvider.get();
  }

  public static MembersInjector<VideoUrlService> create(
      MembersInjector<BaseService<String, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Same as the constructor with the three arguments.
    return new VideoUrlService_MembersInjector(supertypeInjector, discipleApiProvider, okHttpClientProvider);
  }
}
