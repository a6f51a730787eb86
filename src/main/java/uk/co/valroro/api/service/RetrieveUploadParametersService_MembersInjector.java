/*
 * Sets the injected fields of RetrieveUploadParametersService, whose result type is
 * S3UploadParameters and which takes no parameter. After rejecting null, it delegates the
 * UncachedService fields to the supertype injector and then assigns discipleApi from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.s3.S3UploadParameters;

/**
 * Fills the injected fields of RetrieveUploadParametersService: the UncachedService fields first, then its own.
 */
public final class RetrieveUploadParametersService_MembersInjector implements MembersInjector<RetrieveUploadParametersService> {
  /**
   * Typed for UncachedService<S3UploadParameters, Void>, matching the service's generic supertype.
   */
  private final MembersInjector<UncachedService<S3UploadParameters, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public RetrieveUploadParametersService_MembersInjector(
      MembersInjector<UncachedService<S3UploadParameters, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(RetrieveUploadParametersService instance) {
    if (instance == null) {
      // Thrown before any field is touched, so a null never reaches the supertype injector.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked again on every injectMembers call.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<RetrieveUploadParametersService> create(
      MembersInjector<UncachedService<S3UploadParameters, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new RetrieveUploadParametersService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
