/*
 * Injects a GroupMembersLikedService, based on UncachedService<GroupMembersResponse, Long>. The
 * supertype injector runs first, and then discipleApi is assigned from its provider. The static
 * create method pairs these two collaborators into one reusable injector.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupMembersResponse;

public final class GroupMembersLikedService_MembersInjector implements MembersInjector<GroupMembersLikedService>  {
  private final MembersInjector<UncachedService<GroupMembersResponse, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GroupMembersLikedService_MembersInjector(MembersInjector<UncachedService<GroupMembersResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupMembersLikedService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null target throws a NullPointerException before either step, and for any other instance
    // the inherited members are filled before the subclass field.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupMembersLikedService> create(
      MembersInjector<UncachedService<GroupMembersResponse, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GroupMembersLikedService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
