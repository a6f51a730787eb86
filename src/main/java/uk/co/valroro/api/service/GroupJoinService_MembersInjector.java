/*
 * Fills an existing GroupJoinService. The injector for UncachedService<GroupJoinResponse, String>
 * handles the inherited part, then the DiscipleApi from the provider is stored in discipleApi. The
 * static create method simply forwards to the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupJoinResponse;

/**
 * Fills the injected fields of GroupJoinService: the UncachedService fields first, then its own.
 */
public final class GroupJoinService_MembersInjector implements MembersInjector<GroupJoinService> {
  private final MembersInjector<UncachedService<GroupJoinResponse, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GroupJoinService_MembersInjector(
      MembersInjector<UncachedService<GroupJoinResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupJoinService instance) {
    // Throwing here keeps a null target from reaching the supertype injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so the base-class fields exist before the service's own
    // field is set.
    supertypeInjector.injectMembers(instance);
    // The DiscipleApi is read fresh from the provider on each call, not once when the injector is
    // built.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupJoinService> create(
      MembersInjector<UncachedService<GroupJoinResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GroupJoinService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
