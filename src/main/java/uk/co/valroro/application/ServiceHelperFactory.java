package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.helpers.UiHelper;

public final class ServiceHelperFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideServiceHelper();
	}

  public ServiceHelperFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  /**
   * Each get() asks the module afresh; a null UiHelper is rejected with NullPointerException
   * rather than injected.
   */
  public UiHelper provideServiceHelper() {
    UiHelper provided = module.provideUiHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UiHelper> create(AppModule module) {
    return new ServiceHelperFactory(module);
  }

}
