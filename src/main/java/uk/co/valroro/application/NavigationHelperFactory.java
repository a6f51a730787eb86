/*
 * Supplies an AnalyticsListener by calling AppModule.provideAnalyticsListener for each get() and
 * rejecting a null result with a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.application.media.AnalyticsListener;

public final class NavigationHelperFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideNavigationHelper();
	}

  public NavigationHelperFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public AnalyticsListener provideNavigationHelper() {
    // The listener comes straight from the module with no caching, so the module alone decides
    // whether instances repeat.
    AnalyticsListener provided = module.provideAnalyticsListener();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AnalyticsListener> create(AppModule module) {
    return new NavigationHelperFactory(module);
  }

}
