package uk.co.valroro.application;

import dagger.internal.Factory;
import uk.co.valroro.helpers.UiHelper;

/**
 * Supplies UiHelper from AppModule.provideUiHelper.
 */
public final class UiHelperFactory implements Factory<UiHelper> {
  private final AppModule appModule;

  public UiHelperFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public UiHelper get() {
    UiHelper provided = appModule.provideUiHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UiHelper> create(AppModule appModule) {
    return new UiHelperFactory(appModule);
  }
}
