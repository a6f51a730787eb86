/*
 * Dagger factory behind the Retrofit Client. get() resolves three dependencies from their
 * providers and calls ApiModule.createClient with them and with the unresolved token provider. The
 * class holds only the module and the five references and keeps no Client. A null result is
 * rejected.
 */
package uk.co.valroro.application;

import android.app.Application;
import com.squareup.okhttp.OkHttpClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import retrofit.client.Client;
import uk.co.valroro.api.DiscipleRefreshSessionApi;
import uk.co.valroro.model.AuthenticationToken;

/**
 * Supplies Client from ApiModule.createClient, handing on the token provider itself (the
 * client reads the token per request) and the other three from their providers.
 */
public final class ClientFactory implements Factory<Client> {
  private final ApiModule apiModule;
  /**
   * get() never resolves this provider. Its three neighbours below are resolved on each call.
   */
  private final Provider<AuthenticationToken> tokenProvider;
  private final Provider<OkHttpClient> okHttpClientCachedProvider;
  private final Provider<DiscipleRefreshSessionApi> refreshSessionApiProvider;
  private final Provider<Application> applicationProvider;

  public ClientFactory(ApiModule apiModule, Provider<AuthenticationToken> tokenProvider, Provider<OkHttpClient> okHttpClientCachedProvider, Provider<DiscipleRefreshSessionApi> refreshSessionApiProvider, Provider<Application> applicationProvider) {
    this.apiModule = apiModule;
    this.tokenProvider = tokenProvider;
    this.okHttpClientCachedProvider = okHttpClientCachedProvider;
    this.refreshSessionApiProvider = refreshSessionApiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Client get() {
    // The argument order must match createClient: token provider, OkHttp client, refresh-session
    // API, application. Because the three providers are resolved again on every get(), each new
    // Client receives whatever those providers return at that moment.
    Client provided = apiModule.createClient(tokenProvider, okHttpClientCachedProvider.get(), refreshSessionApiProvider.get(), applicationProvider.get());
    // Because createClient is not marked @Nullable, a null Client is turned into an immediate
    // NullPointerException with Dagger's standard message.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point the component uses; it behaves the same as calling the constructor with the
   * same five arguments.
   */
  public static Factory<Client> create(ApiModule apiModule, Provider<AuthenticationToken> tokenProvider, Provider<OkHttpClient> okHttpClientCachedProvider, Provider<DiscipleRefreshSessionApi> refreshSessionApiProvider, Provider<Application> applicationProvider) {
    return new ClientFactory(apiModule, tokenProvider, okHttpClientCachedProvider, refreshSessionApiProvider, applicationProvider);
  }
}
