/*
 * Dagger factory for EmailConfirmationApi. Each get() resolves a RestAdapter and passes it to
 * ApiModule.createEmailConfirmationApi, keeping no instance between calls.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.RestAdapter;
import uk.co.valroro.api.EmailConfirmationApi;

/**
 * Supplies EmailConfirmationApi from ApiModule.createEmailConfirmationApi, with restAdapter from their providers on every get().
 */
public final class EmailConfirmationApiFactory implements Factory<EmailConfirmationApi> {
  private final ApiModule apiModule;
  private final Provider<RestAdapter> restAdapterProvider;

  public EmailConfirmationApiFactory(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    this.apiModule = apiModule;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public EmailConfirmationApi get() {
    // The adapter is fetched on each call. Like DiscipleApiFactory, this API is built from the
    // same injected RestAdapter type.
    EmailConfirmationApi provided = apiModule.createEmailConfirmationApi(restAdapterProvider.get());
    // A null API is refused immediately because the module method is not @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EmailConfirmationApi> create(ApiModule apiModule, Provider<RestAdapter> restAdapterProvider) {
    return new EmailConfirmationApiFactory(apiModule, restAdapterProvider);
  }
}
