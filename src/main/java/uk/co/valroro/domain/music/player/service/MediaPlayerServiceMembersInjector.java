/*
 * Fills a MediaPlayerService3's dependencies: it first runs the Service injector for inherited
 * members, then sets trackPlayAccountingManager from the ProgressTracker provider and presenter
 * from the MediaPlayerServicePresenter provider. Providers pair with fields by type, not by name.
 */
package uk.co.valroro.domain.music.player.service;

import android.app.Service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.disciple.core.repository.player.MediaPlayerServicePresenter;
import uk.co.valroro.playback.ProgressTracker;

public final class MediaPlayerServiceMembersInjector implements MembersInjector<MediaPlayerService3> {
  private final MembersInjector<Service> serviceInjector;
  private final Provider<ProgressTracker> appProvider;
  private final Provider<MediaPlayerServicePresenter> repositoryProvider;

  public MediaPlayerServiceMembersInjector(MembersInjector<Service> serviceInjector,
      Provider<ProgressTracker> appProvider,
      Provider<MediaPlayerServicePresenter> repositoryProvider) {
    // Each assert runs only with JVM assertions enabled; without them a null provider is kept and
    // fails at injection time.
    assert serviceInjector != null;
    this.serviceInjector = serviceInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(MediaPlayerService3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before this class's own fields, so the subclass values are
    // set last.
    serviceInjector.injectMembers(instance);
    instance.trackPlayAccountingManager = appProvider.get();
    instance.presenter = repositoryProvider.get();
  }

  public static MembersInjector<MediaPlayerService3> create(MembersInjector<Service> serviceInjector,
      Provider<ProgressTracker> appProvider,
      Provider<MediaPlayerServicePresenter> repositoryProvider) {
    return new MediaPlayerServiceMembersInjector(serviceInjector, appProvider, repositoryProvider);
  }
}
