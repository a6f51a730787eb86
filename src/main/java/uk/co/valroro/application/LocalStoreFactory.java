/*
 * Supplies LiveStreamSession by having AppModule.provideLocalStore wrap the LiveStreamRepository
 * from its provider. The repository is fetched on every get, and the module builds a new session
 * around it each time.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.repository.LiveStreamRepository;
import uk.co.valroro.session.LiveStreamSession;

public final class LocalStoreFactory implements Factory<LiveStreamSession> {
  private final AppModule appModule;

  private final Provider<LiveStreamRepository> repositoryProvider;

  public LocalStoreFactory(AppModule appModule, Provider<LiveStreamRepository> repositoryProvider) {
    assert appModule != null;
    this.appModule = appModule;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveStreamSession get() {
    LiveStreamSession provided =
        appModule.provideLocalStore(repositoryProvider.get());
    // A null session from the module is turned into a NullPointerException, because the binding is
    // not marked nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LiveStreamSession> create(
      AppModule appModule, Provider<LiveStreamRepository> repositoryProvider) {
    return new LocalStoreFactory(appModule, repositoryProvider);
  }
}
