/*
 * Fills AtMentionHelper's discipleApi field by calling the Provider's get() on each injectMembers
 * call; create() does the same as the constructor.
 */
package uk.co.valroro.atmention;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;

/**
 * Injects AtMentionHelper's discipleApi.
 */
public final class AtMentionHelperMembersInjector implements MembersInjector<AtMentionHelper> {
  private final Provider<DiscipleApi> discipleApiProvider;

  public AtMentionHelperMembersInjector(Provider<DiscipleApi> discipleApiProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider fails later,
    // at get().
    assert discipleApiProvider != null;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(AtMentionHelper instance) {
    // Throws an explicit NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<AtMentionHelper> create(Provider<DiscipleApi> discipleApiProvider) {
    return new AtMentionHelperMembersInjector(discipleApiProvider);
  }
}
