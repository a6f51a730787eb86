/*
 * Adapts ApiModule.createRegisterAnonymousUserService to Dagger's Factory. The module method takes
 * no arguments, so this factory holds only the module and null-checks the result.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import uk.co.valroro.api.service.RegisterAnonymousUserService;

/**
 * Supplies RegisterAnonymousUserService from ApiModule.createRegisterAnonymousUserService.
 */
public final class RegisterAnonymousUserServiceFactory implements Factory<RegisterAnonymousUserService> {
  private final ApiModule apiModule;

  public RegisterAnonymousUserServiceFactory(ApiModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public RegisterAnonymousUserService get() {
    // No members injector runs here, so the service keeps whatever state the module gave it until
    // inject is called on it.
    RegisterAnonymousUserService provided = apiModule.createRegisterAnonymousUserService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RegisterAnonymousUserService> create(ApiModule apiModule) {
    return new RegisterAnonymousUserServiceFactory(apiModule);
  }
}
