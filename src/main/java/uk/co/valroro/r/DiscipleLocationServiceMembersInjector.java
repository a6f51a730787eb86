/*
 * Sets the location service's discipleApi, permissionHelper and localDataStorage fields, one
 * provider per field. Each provider is asked once per injectMembers call, in declaration order. A
 * field is only usable after this runs, so the service must be injected before it touches any of
 * the three.
 */
package uk.co.valroro.r;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.disciple.core.service.auth.LocalDataStorage;
import uk.co.valroro.helpers.PermissionHelper;

/**
 * Fills the injected fields of DiscipleLocationService: its fields.
 */
public final class DiscipleLocationServiceMembersInjector implements MembersInjector<DiscipleLocationService> {
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<PermissionHelper> permissionHelperProvider;
  private final Provider<LocalDataStorage> localDataStorageProvider;

  public DiscipleLocationServiceMembersInjector(
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<LocalDataStorage> localDataStorageProvider) {
    this.discipleApiProvider = discipleApiProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.localDataStorageProvider = localDataStorageProvider;
  }

  @Override
  public void injectMembers(DiscipleLocationService instance) {
    // Rejecting null here keeps a partly filled instance from ever existing: either all three
    // fields are set or none is.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields after it stay unset; the fields before it keep their new
    // values.
    instance.discipleApi = discipleApiProvider.get();
    instance.permissionHelper = permissionHelperProvider.get();
    instance.localDataStorage = localDataStorageProvider.get();
  }

  /**
   * A static factory that simply wraps the constructor with the same three providers.
   */
  public static MembersInjector<DiscipleLocationService> create(
      Provider<DiscipleApi> discipleApiProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<LocalDataStorage> localDataStorageProvider) {
    return new DiscipleLocationServiceMembersInjector(discipleApiProvider, permissionHelperProvider, localDataStorageProvider);
  }
}
