/*
 * Supplies the Retrofit client by calling ApiModule.createRetrofit with the application, a Gson
 * and access to the authentication token. The Retrofit factories for the music, posts and friends
 * services in this package each take this type from a provider.
 */
package uk.co.valroro.application;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit2.Retrofit;
import uk.co.valroro.model.AuthenticationToken;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final ApiModule apiModule;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthenticationToken> authenticationTokenProvider;

  public RetrofitFactory(
      ApiModule apiModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthenticationToken> authenticationTokenProvider) {
    assert apiModule != null;
    this.apiModule = apiModule;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert authenticationTokenProvider != null;
    this.authenticationTokenProvider = authenticationTokenProvider;
  }

  @Override
  public Retrofit get() {
    // The application and Gson are fetched as values, but the token provider itself is passed on,
    // so createRetrofit can ask for a token whenever it needs one instead of keeping one fixed
    // when the client is built.
    Retrofit provided =
        apiModule.createRetrofit(
            applicationProvider.get(), gsonProvider.get(), authenticationTokenProvider);
    // A null client from the module is turned into a NullPointerException before any service
    // factory can receive it.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Retrofit> create(
      ApiModule apiModule,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<AuthenticationToken> authenticationTokenProvider) {
    return new RetrofitFactory(
        apiModule, applicationProvider, gsonProvider, authenticationTokenProvider);
  }
}
