/*
 * Injects a GroupSearchService whose constructor sets nothing. The UncachedService<Groups, Void>
 * injector fills the inherited fields, then discipleApi is read from its provider. Until this
 * runs, the service's discipleApi is null.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;

/**
 * Fills the injected fields of GroupSearchService: the UncachedService fields first, then its own.
 */
public final class GroupSearchService_MembersInjector implements MembersInjector<GroupSearchService> {
  private final MembersInjector<UncachedService<Groups, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GroupSearchService_MembersInjector(
      MembersInjector<UncachedService<Groups, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupSearchService instance) {
    // Stops a null target before any work is done.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step comes first, so the inherited state exists before the own field is
    // assigned.
    supertypeInjector.injectMembers(instance);
    // The DiscipleApi is taken from the provider at each call.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupSearchService> create(
      MembersInjector<UncachedService<Groups, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GroupSearchService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
