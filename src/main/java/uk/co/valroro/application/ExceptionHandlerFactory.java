/*
 * Supplies ExceptionHandler by calling AppModule.provideExceptionHandler on every get, which
 * builds a new handler each time. A null return is rejected with a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

public final class ExceptionHandlerFactory implements Factory<ExceptionHandler> {
  private final AppModule appModule;

  public ExceptionHandlerFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public ExceptionHandler get() {
    ExceptionHandler provided = appModule.provideExceptionHandler();
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ExceptionHandler> create(AppModule appModule) {
    return new ExceptionHandlerFactory(appModule);
  }
}
