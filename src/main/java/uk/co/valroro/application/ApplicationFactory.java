/*
 * Supplies the Application held by AppModule. Every get call goes to provideApplication, and a
 * null result raises a NullPointerException because the binding is not marked nullable.
 */
package uk.co.valroro.application;

import android.app.Application;

import dagger.internal.Factory;

public final class ApplicationFactory implements Factory<Application> {
  private final AppModule appModule;

  public ApplicationFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    Application provided = appModule.provideApplication();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(AppModule appModule) {
    return new ApplicationFactory(appModule);
  }
}
