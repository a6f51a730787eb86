/*
 * Injects an AvatarUploadService, whose supertype is UploadService parameterised by the nested
 * AvatarUploadStatus type rather than UncachedService. Null input raises a NullPointerException.
 * Otherwise the supertype injector runs first, then discipleApi is assigned from the provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.upload.UploadService;

public final class AvatarUploadService_MembersInjector implements MembersInjector<AvatarUploadService> {
  private final MembersInjector<UploadService<AvatarUploadService.AvatarUploadStatus>> supertypeInjector;
  /**
   * Asked for a DiscipleApi each time injectMembers runs, not when this injector is created.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public AvatarUploadService_MembersInjector(MembersInjector<UploadService<AvatarUploadService.AvatarUploadStatus>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(AvatarUploadService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The upload base class is injected before the subclass field, so its dependencies are in
    // place first.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<AvatarUploadService> create(MembersInjector<UploadService<AvatarUploadService.AvatarUploadStatus>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new AvatarUploadService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
