/*
 * Injects RegisterService's fields. After a null check, the UncachedService part goes to the
 * supertype injector, and then discipleApi is read from its provider, which RegisterService.doWork
 * relies on when it calls register.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RegisterRequest;
import uk.co.valroro.api.response.RegisterResponse;

/**
 * Fills the injected fields of RegisterService: the UncachedService fields first, then its own.
 */
public final class RegisterService_MembersInjector implements MembersInjector<RegisterService> {
  private final MembersInjector<UncachedService<RegisterResponse, RegisterRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public RegisterService_MembersInjector(
      MembersInjector<UncachedService<RegisterResponse, RegisterRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(RegisterService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields come first, the order JSR-330 requires for fields of a supertype before
    // those of a subtype.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<RegisterService> create(
      MembersInjector<UncachedService<RegisterResponse, RegisterRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Same as the constructor; it only wraps the two arguments.
    return new RegisterService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
