package uk.co.valroro.application;

import android.app.Application;
import com.squareup.okhttp.Cache;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies Cache from ApiModule.createHttpCache, with application from their providers on every get(). A null result (no disk cache) is handed on as it is.
 */
public final class HttpCacheFactory implements Factory<Cache> {
  private final ApiModule apiModule;
  private final Provider<Application> applicationProvider;

  public HttpCacheFactory(ApiModule apiModule, Provider<Application> applicationProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return apiModule.createHttpCache(applicationProvider.get());
  }

  public static Factory<Cache> create(ApiModule apiModule, Provider<Application> applicationProvider) {
    return new HttpCacheFactory(apiModule, applicationProvider);
  }
}
