/*
 * Dagger factory for the Retrofit Converter. Each get() resolves Gson from its provider and hands
 * it to ApiModule.createConverter, keeping no result between calls.
 */
package uk.co.valroro.application;

import com.google.gson.Gson;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.converter.Converter;

/**
 * Supplies Converter from ApiModule.createConverter, with gson from their providers on every get().
 */
public final class ConverterFactory implements Factory<Converter> {
  private final ApiModule apiModule;
  private final Provider<Gson> gsonProvider;

  public ConverterFactory(ApiModule apiModule, Provider<Gson> gsonProvider) {
    this.apiModule = apiModule;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter get() {
    // A Gson instance is obtained from the provider on each call, so the converter uses whichever
    // Gson that provider supplies.
    Converter provided = apiModule.createConverter(gsonProvider.get());
    // Null is refused here because the module method is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Converter> create(ApiModule apiModule, Provider<Gson> gsonProvider) {
    return new ConverterFactory(apiModule, gsonProvider);
  }
}
