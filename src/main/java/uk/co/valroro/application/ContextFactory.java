/*
 * Supplies the Context from AppModule.provideContext and turns a null result into a
 * NullPointerException instead of injecting it.
 */
package uk.co.valroro.application;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideContext();
	}

  public ContextFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public Context provideContext() {
    // Nothing is cached, so every call goes back to the module for the Context.
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }

}
