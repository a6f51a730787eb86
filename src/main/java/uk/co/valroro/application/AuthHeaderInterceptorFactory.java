package uk.co.valroro.application;

import dagger.internal.Factory;
import javax.inject.Provider;
import uk.co.valroro.model.AuthenticationToken;

/**
 * Builds ApiModule.AuthHeaderInterceptor and hands it the token provider, which intercept reads on
 * every request, so the headers follow the token saved at the time of the request.
 */
public final class AuthHeaderInterceptorFactory implements Factory<ApiModule.AuthHeaderInterceptor> {
  private final Provider<AuthenticationToken> tokenProvider;

  public AuthHeaderInterceptorFactory(Provider<AuthenticationToken> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ApiModule.AuthHeaderInterceptor get() {
    ApiModule.AuthHeaderInterceptor instance = new ApiModule.AuthHeaderInterceptor();
    instance.tokenProvider = tokenProvider;
    return instance;
  }

  public static Factory<ApiModule.AuthHeaderInterceptor> create(Provider<AuthenticationToken> tokenProvider) {
    return new AuthHeaderInterceptorFactory(tokenProvider);
  }
}
