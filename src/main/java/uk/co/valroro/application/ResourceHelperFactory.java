/*
 * Supplies a PermissionHelper by calling AppModule.providePermissionHelper on each get() and
 * rejecting a null result with a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.helpers.PermissionHelper;

public final class ResourceHelperFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideResourceHelper();
	}

  public ResourceHelperFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public PermissionHelper provideResourceHelper() {
    // The module is asked every time, so this factory keeps no helper between calls and any
    // sharing is up to AppModule.
    PermissionHelper provided = module.providePermissionHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PermissionHelper> create(AppModule module) {
    return new ResourceHelperFactory(module);
  }

}
