/*
 * Unlike the other injectors here, its base is BaseService<Void, PasswordResetRequest> rather than
 * UncachedService. injectMembers runs that base injector on the PasswordResetService, then sets
 * discipleApi from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.PasswordResetRequest;

/**
 * Fills the injected fields of PasswordResetService: the BaseService fields first, then its own.
 */
public final class PasswordResetService_MembersInjector implements MembersInjector<PasswordResetService> {
  /**
   * In these service types the first type argument is the result and the second is the input, so
   * this one takes a PasswordResetRequest and yields Void.
   */
  private final MembersInjector<BaseService<Void, PasswordResetRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public PasswordResetService_MembersInjector(
      MembersInjector<BaseService<Void, PasswordResetRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(PasswordResetService instance) {
    // Null is rejected with a NullPointerException before either injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<PasswordResetService> create(
      MembersInjector<BaseService<Void, PasswordResetRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Returns a new injector on each call; nothing is cached.
    return new PasswordResetService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
