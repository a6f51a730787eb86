/*
 * Builds a JsonConfiguration by fetching a JsonConfigurationParser and passing it to
 * AppModule.provideJsonConfiguration. A null configuration is turned into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.helpers.navmenu.JsonConfiguration;
import uk.co.valroro.helpers.navmenu.JsonConfigurationParser;

public final class NavMenuConfigurationFactory implements Factory {

  private final AppModule module;
  /**
   * The parser is read from this provider at each call, so a parser is only requested when a
   * configuration is asked for.
   */
  private final Provider<JsonConfigurationParser> parserProvider;

	@Override
	public Object get() {
		return provideNavMenuConfiguration();
	}

  public NavMenuConfigurationFactory(AppModule module, Provider<JsonConfigurationParser> parserProvider) {
		assert module != null;
    this.module = module;
		assert parserProvider != null;
    this.parserProvider = parserProvider;
  }


  public JsonConfiguration provideNavMenuConfiguration() {
    // The parser is obtained before the module runs. Any exception from either one goes to the
    // caller of get() unchanged.
    JsonConfiguration provided = module.provideJsonConfiguration(parserProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<JsonConfiguration> create(AppModule module, Provider<JsonConfigurationParser> parserProvider) {
    return new NavMenuConfigurationFactory(module, parserProvider);
  }

}
