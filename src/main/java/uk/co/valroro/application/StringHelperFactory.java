/*
 * Supplies a ToastHelper by calling AppModule.provideToastHelper on each get() and turning a null
 * result into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.helpers.ToastHelper;

public final class StringHelperFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideStringHelper();
	}

  public StringHelperFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public ToastHelper provideStringHelper() {
    // There is no caching here, so each call to provideStringHelper makes a new module call.
    ToastHelper provided = module.provideToastHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ToastHelper> create(AppModule module) {
    return new StringHelperFactory(module);
  }

}
