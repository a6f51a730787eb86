/*
 * Supplies a PnManager by calling AppModule.provideDeepLinkHandler on each get() and refusing a
 * null result with a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.deeplink.pn.PnManager;

public final class DeepLinkFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideDeepLink();
	}

  public DeepLinkFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public PnManager provideDeepLink() {
    // The module is asked again on every call, so this factory holds no instance of its own.
    PnManager provided = module.provideDeepLinkHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PnManager> create(AppModule module) {
    return new DeepLinkFactory(module);
  }

}
