/*
 * Supplies a LinkHelper by calling AppModule.provideLinkHelper on each get() and refusing a null
 * result with a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.helpers.LinkHelper;

public final class LocaleHelperFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideLocaleHelper();
	}

  public LocaleHelperFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public LinkHelper provideLocaleHelper() {
    // There is no caching here, so each request for a LinkHelper makes a new module call.
    LinkHelper provided = module.provideLinkHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<LinkHelper> create(AppModule module) {
    return new LocaleHelperFactory(module);
  }

}
