/*
 * Dagger factory for the OkHttpClient. Each get() resolves the application, the HTTP cache and
 * LocalDataStorage, then passes them to ApiModule.createOkHttpClient. No client is retained, so
 * reuse depends on how the factory is wrapped. A null client is rejected.
 */
package uk.co.valroro.application;

import android.app.Application;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;

/**
 * Supplies OkHttpClient from ApiModule.createOkHttpClient, with application and cache and localDataStorage from their providers on every get().
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule apiModule;
  private final Provider<Application> applicationProvider;
  /**
   * The Cache provider may return null, since HttpCacheFactory passes a null disk cache on
   * unchanged. createOkHttpClient therefore receives that null as it is.
   */
  private final Provider<Cache> cacheProvider;
  private final Provider<LocalDataStorage> localDataStorageProvider;

  public OkHttpClientFactory(ApiModule apiModule, Provider<Application> applicationProvider, Provider<Cache> cacheProvider, Provider<LocalDataStorage> localDataStorageProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.localDataStorageProvider = localDataStorageProvider;
  }

  @Override
  public OkHttpClient get() {
    // The argument order must match the module method: application, cache, local data storage.
    // Each of the three is resolved again on every call.
    OkHttpClient provided = apiModule.createOkHttpClient(applicationProvider.get(), cacheProvider.get(), localDataStorageProvider.get());
    // Only the client is null-checked. A null cache argument is allowed through.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<OkHttpClient> create(ApiModule apiModule, Provider<Application> applicationProvider, Provider<Cache> cacheProvider, Provider<LocalDataStorage> localDataStorageProvider) {
    return new OkHttpClientFactory(apiModule, applicationProvider, cacheProvider, localDataStorageProvider);
  }
}
