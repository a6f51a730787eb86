/*
 * Supplies MusicService2 by passing the Retrofit from its provider to
 * ApiModule.createMusicService; MusicRepositoryFactory takes this type. Retrofit is fetched on
 * every get call, and a null service raises a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import uk.co.valroro.disciple.core.service.music.MusicService2;

public final class MusicServiceFactory implements Factory<MusicService2> {
  private final ApiModule apiModule;

  private final Provider<Retrofit> retrofitProvider;

  public MusicServiceFactory(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MusicService2 get() {
    MusicService2 provided = apiModule.createMusicService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MusicService2> create(ApiModule apiModule, Provider<Retrofit> retrofitProvider) {
    return new MusicServiceFactory(apiModule, retrofitProvider);
  }
}
