/*
 * Dagger factory wrapping ApiModule.createAvatarUploadService: each get() calls the module method
 * again and keeps no instance of its own.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import uk.co.valroro.api.service.AvatarUploadService;

/**
 * Supplies AvatarUploadService from ApiModule.createAvatarUploadService.
 */
public final class AvatarUploadServiceFactory implements Factory<AvatarUploadService> {
  private final ApiModule apiModule;

  public AvatarUploadServiceFactory(ApiModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public AvatarUploadService get() {
    AvatarUploadService provided = apiModule.createAvatarUploadService();
    // Because the provides method is not marked @Nullable, a null from the module fails here at
    // once instead of reaching the class that asked for it.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AvatarUploadService> create(ApiModule apiModule) {
    return new AvatarUploadServiceFactory(apiModule);
  }
}
