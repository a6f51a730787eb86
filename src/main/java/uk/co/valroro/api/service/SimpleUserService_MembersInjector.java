/*
 * Member injection for SimpleUserService, with the supertype injector typed for
 * UncachedService<Participant, Integer>. injectMembers throws on null, lets the supertype injector
 * set the inherited fields, then sets discipleApi from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participant;

/**
 * Fills the injected fields of SimpleUserService: the UncachedService fields first, then its own.
 */
public final class SimpleUserService_MembersInjector implements MembersInjector<SimpleUserService> {
  private final MembersInjector<UncachedService<Participant, Integer>> supertypeInjector;
  /**
   * Read once per injectMembers call; nothing here keeps the value.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public SimpleUserService_MembersInjector(
      MembersInjector<UncachedService<Participant, Integer>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(SimpleUserService instance) {
    if (instance == null) {
      // Checked first so that neither injection step runs on null.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<SimpleUserService> create(
      MembersInjector<UncachedService<Participant, Integer>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Same as the constructor with the same two arguments.
    return new SimpleUserService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
