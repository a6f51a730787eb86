/*
 * Sets the injected fields of a CustomFieldsService. The UncachedService<CustomUserFields, Void>
 * injector runs first, then discipleApi is taken from its Provider. create just stores the two
 * collaborators, so nothing is fetched until injectMembers is called.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.CustomUserFields;

/**
 * Fills the injected fields of CustomFieldsService: the UncachedService fields first, then its own.
 */
public final class CustomFieldsService_MembersInjector implements MembersInjector<CustomFieldsService> {
  private final MembersInjector<UncachedService<CustomUserFields, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public CustomFieldsService_MembersInjector(
      MembersInjector<UncachedService<CustomUserFields, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(CustomFieldsService instance) {
    // A null instance fails fast with a descriptive message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set before the subclass's own field.
    supertypeInjector.injectMembers(instance);
    // A fresh Provider.get call on each injection; scoping decides whether the same DiscipleApi is
    // shared.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<CustomFieldsService> create(
      MembersInjector<UncachedService<CustomUserFields, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new CustomFieldsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
