/*
 * Builds a MediaPlayerServicePresenter by taking a MusicRepository from its provider and passing
 * it to AppModule.provideRepositoryHandler. A null presenter is rejected.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.MusicRepository;
import uk.co.valroro.disciple.core.repository.player.MediaPlayerServicePresenter;

public final class FileRepositoryFactory implements Factory {

  private final AppModule module;
  /**
   * The MusicRepository is fetched through this provider on each call, not once at construction.
   */
  private final Provider<MusicRepository> dependencyProvider;

	@Override
	public Object get() {
		return provideFileRepository();
	}

  public FileRepositoryFactory(AppModule module, Provider<MusicRepository> dependencyProvider) {
		assert module != null;
    this.module = module;
		assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
  }


  public MediaPlayerServicePresenter provideFileRepository() {
    // The provider runs before the module method. If it throws, provideRepositoryHandler is never
    // called, and the exception reaches the caller of get().
    MediaPlayerServicePresenter provided = module.provideRepositoryHandler(dependencyProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MediaPlayerServicePresenter> create(AppModule module, Provider<MusicRepository> dependencyProvider) {
    return new FileRepositoryFactory(module, dependencyProvider);
  }

}
