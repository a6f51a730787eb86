/*
 * Completes a GroupsService that was built elsewhere. The UncachedService<Groups, Void> injector
 * runs first, then discipleApi is assigned from its provider. The static create method returns a
 * new injector from the same two parts.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Groups;

/**
 * Fills the injected fields of GroupsService: the UncachedService fields first, then its own.
 */
public final class GroupsService_MembersInjector implements MembersInjector<GroupsService> {
  private final MembersInjector<UncachedService<Groups, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GroupsService_MembersInjector(
      MembersInjector<UncachedService<Groups, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupsService instance) {
    // Nothing is injected when the target is null; the exception comes first.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields come before the service's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked afresh on each call.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupsService> create(
      MembersInjector<UncachedService<Groups, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GroupsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
