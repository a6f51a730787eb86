/*
 * Supplies MusicRepository by passing a MusicService2 to ApiModule.createMusicRepository;
 * MusicServiceFactory in this package supplies MusicService2 from Retrofit. The service is fetched
 * again on every get call, and a null repository is turned into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.disciple.core.service.music.MusicService2;

public final class MusicRepositoryFactory implements Factory<MusicRepository> {
  private final ApiModule apiModule;

  private final Provider<MusicService2> musicServiceProvider;

  public MusicRepositoryFactory(
      ApiModule apiModule, Provider<MusicService2> musicServiceProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert musicServiceProvider != null;
    this.musicServiceProvider = musicServiceProvider;
  }

  @Override
  public MusicRepository get() {
    MusicRepository provided = apiModule.createMusicRepository(musicServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MusicRepository> create(
      ApiModule apiModule, Provider<MusicService2> musicServiceProvider) {
    return new MusicRepositoryFactory(apiModule, musicServiceProvider);
  }
}
