/*
 * Fills the discipleApi field of a GenericPn from a Provider held since construction. Each call to
 * injectMembers asks the provider anew.
 */
package uk.co.valroro.deeplink.pn;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of GenericPn: its fields.
 */
public final class GenericPnMembersInjector implements MembersInjector<GenericPn> {
  private final Provider<DiscipleApi> discipleApiProvider;

  public GenericPnMembersInjector(
      Provider<DiscipleApi> discipleApiProvider) {
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GenericPn instance) {
    // A null pn fails before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GenericPn> create(
      Provider<DiscipleApi> discipleApiProvider) {
    return new GenericPnMembersInjector(discipleApiProvider);
  }
}
