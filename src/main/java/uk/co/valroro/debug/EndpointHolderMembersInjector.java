/*
 * Sets the endpoint field of an EndpointHolder from a Provider of Endpoint, asking the provider
 * again on every injectMembers call; create is a static shortcut for the constructor.
 */
package uk.co.valroro.debug;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.Endpoint;

public final class EndpointHolderMembersInjector implements MembersInjector<EndpointHolder> {
  private final Provider<Endpoint> endpointProvider;

  public EndpointHolderMembersInjector(Provider<Endpoint> endpointProvider) {
    // The assert runs only with JVM assertions enabled; otherwise a null provider is stored and
    // fails at the first injection.
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public void injectMembers(EndpointHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.endpoint = endpointProvider.get();
  }

  public static MembersInjector<EndpointHolder> create(Provider<Endpoint> endpointProvider) {
    return new EndpointHolderMembersInjector(endpointProvider);
  }
}
