/*
 * Readies a LogoutService by running the UncachedService<Response, String> base injector. It then
 * gives the service the DiscipleApi that doWork sends the installation id to.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of LogoutService: the UncachedService fields first, then its own.
 */
public final class LogoutService_MembersInjector implements MembersInjector<LogoutService> {
  private final MembersInjector<UncachedService<Response, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public LogoutService_MembersInjector(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LogoutService instance) {
    // Null is refused with a NullPointerException before any injection happens, so no partially
    // filled instance results.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Reading the provider here rather than in the constructor defers DiscipleApi resolution until
    // an instance is actually injected.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LogoutService> create(
      MembersInjector<UncachedService<Response, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new LogoutService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
