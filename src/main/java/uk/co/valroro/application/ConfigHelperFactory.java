/*
 * Supplies a ConfigHelper by calling AppModule.provideHelper on each get() and turning a null
 * result into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.helpers.ConfigHelper;

public final class ConfigHelperFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideConfigHelper();
	}

  public ConfigHelperFactory(AppModule module) {
		// The assert checks only when assertions are enabled. If they are off, a null module is
		// stored and fails later, at the first get().
		assert module != null;
    this.module = module;
  }


  public ConfigHelper provideConfigHelper() {
    ConfigHelper provided = module.provideHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ConfigHelper> create(AppModule module) {
    return new ConfigHelperFactory(module);
  }

}
