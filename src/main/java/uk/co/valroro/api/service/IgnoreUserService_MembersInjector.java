/*
 * Wires the DiscipleApi that IgnoreUserService.doWork calls into an already built instance. It
 * does so after handing the instance to the injector for its UncachedService<Long, Long> base.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of IgnoreUserService: the UncachedService fields first, then its own.
 */
public final class IgnoreUserService_MembersInjector implements MembersInjector<IgnoreUserService> {
  private final MembersInjector<UncachedService<Long, Long>> supertypeInjector;
  /**
   * Held as a Provider, so the DiscipleApi is resolved at injection time, not when this injector
   * is built.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public IgnoreUserService_MembersInjector(
      MembersInjector<UncachedService<Long, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(IgnoreUserService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  /**
   * Static factory that does no more than the constructor; both arguments are stored as given,
   * without null checks.
   */
  public static MembersInjector<IgnoreUserService> create(
      MembersInjector<UncachedService<Long, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new IgnoreUserService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
