/*
 * Builds a StickersApi for Dagger by passing the RestAdapter from the injected provider to
 * ApiModule.createStickersApi; get() forwards to provide(), and create() wires a factory.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RestAdapter;

import uk.co.valroro.api.StickersApi;

public final class StickersApiFactory implements Factory<StickersApi> {
  private final ApiModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public StickersApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    assert module != null;
    this.module = module;
    assert restAdapterProvider != null;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override 
  public StickersApi get() {
    return provide();
  }

  public StickersApi provide() {
    // The RestAdapter comes from its own provider on every call, so this API depends on the
    // RestAdapter binding rather than the Retrofit one.
    StickersApi provided = module.createStickersApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StickersApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new StickersApiFactory(module, restAdapterProvider);
  }
}
