/*
 * Dagger factory for the app's Gson. Each get() resolves the application and calls
 * ApiModule.createGson, so this class itself keeps no Gson.
 */
package uk.co.valroro.application;

import android.app.Application;
import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies Gson from ApiModule.createGson, with application from their providers on every get().
 */
public final class GsonFactory implements Factory<Gson> {
  private final ApiModule apiModule;
  private final Provider<Application> applicationProvider;

  public GsonFactory(ApiModule apiModule, Provider<Application> applicationProvider) {
    this.apiModule = apiModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Gson get() {
    // The application is resolved on each call. Any Gson settings, such as honouring GsonExclude,
    // come from createGson.
    Gson provided = apiModule.createGson(applicationProvider.get());
    // The provides method is not @Nullable, so a null Gson is rejected here.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(ApiModule apiModule, Provider<Application> applicationProvider) {
    return new GsonFactory(apiModule, applicationProvider);
  }
}
