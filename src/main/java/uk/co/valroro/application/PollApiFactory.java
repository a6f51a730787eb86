/*
 * Adapts ApiModule.createPollApi to Dagger's Factory interface, and throws NullPointerException
 * when the module returns null instead of a DisciplePollApi.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.RestAdapter;
import uk.co.valroro.api.DisciplePollApi;

/**
 * Supplies DisciplePollApi from ApiModule.createPollApi, with restAdapter from their providers on every get().
 */
public final class PollApiFactory implements Factory<DisciplePollApi> {
  private final ApiModule apiModule;
  private final Provider<RestAdapter> restAdapterProvider;

  public PollApiFactory(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    this.apiModule = apiModule;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public DisciplePollApi get() {
    // The RestAdapter provider is read on each call, so this factory caches nothing itself;
    // ApplicationComponent wraps it in DoubleCheck to keep a single poll API.
    DisciplePollApi provided = apiModule.createPollApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DisciplePollApi> create(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    return new PollApiFactory(apiModule, restAdapterProvider);
  }
}
