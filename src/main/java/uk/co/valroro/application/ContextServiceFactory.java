/*
 * Supplies LocalDataStorage by passing the current Context to ApiModule.createCoreCache. Each get
 * call fetches the context again and calls createCoreCache again, so whether callers share one
 * storage depends on that method. A null result is turned into a NullPointerException.
 */
package uk.co.valroro.application;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;

public final class ContextServiceFactory implements Factory<LocalDataStorage> {
  private final ApiModule apiModule;

  private final Provider<Context> contextProvider;

  public ContextServiceFactory(ApiModule apiModule, Provider<Context> contextProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalDataStorage get() {
    LocalDataStorage provided = apiModule.createCoreCache(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LocalDataStorage> create(ApiModule apiModule, Provider<Context> contextProvider) {
    return new ContextServiceFactory(apiModule, contextProvider);
  }
}
