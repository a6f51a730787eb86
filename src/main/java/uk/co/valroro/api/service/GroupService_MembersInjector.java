/*
 * Fills an existing GroupService. The UncachedService<Group, String> injector handles the
 * inherited fields first, then the DiscipleApi from the provider goes into discipleApi. create is
 * a static form of the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Group;

/**
 * Fills the injected fields of GroupService: the UncachedService fields first, then its own.
 */
public final class GroupService_MembersInjector implements MembersInjector<GroupService> {
  private final MembersInjector<UncachedService<Group, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GroupService_MembersInjector(
      MembersInjector<UncachedService<Group, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GroupService instance) {
    // A null target fails immediately, before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    // The provider is asked on each injection call.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GroupService> create(
      MembersInjector<UncachedService<Group, String>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GroupService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
