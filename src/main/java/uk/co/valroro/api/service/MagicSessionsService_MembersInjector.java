/*
 * Provides MagicSessionsService with DiscipleApi, used to exchange the emailed code for a session,
 * and with the Application, used to save the returned token. The UncachedService<LoginResponse,
 * String> base injector runs on the instance before either is assigned.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Application;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.LoginResponse;

/**
 * Fills the injected fields of MagicSessionsService: the UncachedService fields first, then its own.
 */
public final class MagicSessionsService_MembersInjector implements MembersInjector<MagicSessionsService> {
  private final MembersInjector<UncachedService<LoginResponse, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  /**
   * Until this field is set, doWork has no context to save the token with after a successful call.
   */
  private final Provider<Application> contextProvider;

  public MagicSessionsService_MembersInjector(
      MembersInjector<UncachedService<LoginResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(MagicSessionsService instance) {
    // Failing fast on null keeps the providers from being called for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
  }

  public static MembersInjector<MagicSessionsService> create(
      MembersInjector<UncachedService<LoginResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<Application> contextProvider) {
    // The parameters follow the constructor: API provider first, then Application provider.
    return new MagicSessionsService_MembersInjector(supertypeInjector, discipleApiProvider, contextProvider);
  }
}
