/*
 * Supplies a DiscipleLocationService by calling AppModule.provideRouteHelper on each get() and
 * turning a null result into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.r.DiscipleLocationService;

public final class SessionStoreFactory implements Factory {

	private final AppModule module;

	@Override
	public Object get() {
		return provideSessionStore();
	}

	public SessionStoreFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}


	public DiscipleLocationService provideSessionStore() {
		// The value comes straight from the module on every call, so this factory itself keeps no
		// instance.
		DiscipleLocationService provided = module.provideRouteHelper();
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DiscipleLocationService> create(AppModule module) {
		return new SessionStoreFactory(module);
	}

}
