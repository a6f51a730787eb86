/*
 * Supplies a StringProvider by calling AppModule.provideStringProvider on each get() and rejecting
 * a null result with a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.helpers.StringProvider;

public final class SettingsHelperFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideSettingsHelper();
	}

  public SettingsHelperFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public StringProvider provideSettingsHelper() {
    // Every call reaches the module, so whether callers share one StringProvider is decided in
    // AppModule.
    StringProvider provided = module.provideStringProvider();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StringProvider> create(AppModule module) {
    return new SettingsHelperFactory(module);
  }

}
