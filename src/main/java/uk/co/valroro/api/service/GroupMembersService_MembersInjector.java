/*
 * Completes a GroupMembersService that already exists. The UncachedService<GroupMembersResponse,
 * String> injector runs first on the inherited fields, then discipleApi is assigned from a
 * provider. The static create method offers the same construction as the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupMembersResponse;

/**
 * Fills the injected fields of GroupMembersService: the UncachedService fields first, then its own.
 */
public final class GroupMembersService_MembersInjector implements MembersInjector<GroupMembersService> {
  /**
   * Covers only the fields declared in the generic superclass.
   */
  private final MembersInjector<UncachedService<GroupMembersResponse, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GroupMembersService_MembersInjector(
      MembersInjector<UncachedService<GroupMembersResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupMembersService instance) {
    // Null targets are refused before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the subclass field, matching the class hierarchy.
    supertypeInjector.injectMembers(instance);
    // The provider is queried on every injection.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupMembersService> create(
      MembersInjector<UncachedService<GroupMembersResponse, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GroupMembersService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
