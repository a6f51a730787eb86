/*
 * Supplies a DiscipleLogger by calling AppModule.provideBackendKernel on each get() and turning a
 * null result into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.disciple.core.kernel.logging.DiscipleLogger;

public final class DiscipleKernelFactory implements Factory {

	private final AppModule module;

	@Override
	public Object get() {
		return provideDiscipleKernel();
	}

	public DiscipleKernelFactory(AppModule module) {
		assert module != null;
		this.module = module;
	}


	public DiscipleLogger provideDiscipleKernel() {
		// The value comes straight from the module, with no caching, so repeated calls each reach
		// provideBackendKernel.
		DiscipleLogger provided = module.provideBackendKernel();
		if (provided == null) {
			throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
		}
		return provided;
	}

	public static Factory<DiscipleLogger> create(AppModule module) {
		return new DiscipleKernelFactory(module);
	}

}
