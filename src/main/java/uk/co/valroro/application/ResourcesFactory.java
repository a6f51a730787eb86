/*
 * Supplies the Android Resources from AppModule.provideResources and turns a null result into a
 * NullPointerException instead of injecting it.
 */
package uk.co.valroro.application;

import android.content.res.Resources;

import dagger.internal.Factory;

public final class ResourcesFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideResources();
	}

  public ResourcesFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public Resources provideResources() {
    // There is no caching, so each request for Resources makes a new module call.
    Resources provided = module.provideResources();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Resources> create(AppModule module) {
    return new ResourcesFactory(module);
  }

}
