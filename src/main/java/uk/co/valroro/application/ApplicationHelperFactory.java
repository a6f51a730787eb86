/*
 * Supplies a UserHelper for Dagger: provide() passes the Android Application from the injected
 * provider to ApiModule.createSessionHelper and returns what it builds, while get() forwards to
 * provide() and create() wires a factory.
 */
package uk.co.valroro.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.helpers.UserHelper;

public final class ApplicationHelperFactory implements Factory<UserHelper> {
  private final ApiModule module;
  private final Provider<Application> applicationProvider;

  public ApplicationHelperFactory(ApiModule module, Provider<Application> applicationProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null module or
    // provider is kept and fails on the first provide().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override 
  public UserHelper get() {
    return provide();
  }

  public UserHelper provide() {
    UserHelper provided = module.createSessionHelper(applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserHelper> create(ApiModule module, Provider<Application> applicationProvider) {
    return new ApplicationHelperFactory(module, applicationProvider);
  }
}
