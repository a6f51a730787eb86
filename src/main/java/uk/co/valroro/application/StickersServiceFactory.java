/*
 * Supplies a StickersService for Dagger from ApiModule.createStickersService, which takes no
 * arguments, so this factory holds only the module; get() forwards to provide(), which rejects a
 * null result.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.api.service.StickersService;

public final class StickersServiceFactory implements Factory<StickersService> {
  private final ApiModule module;

  public StickersServiceFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override 
  public StickersService get() {
    return provide();
  }

  public StickersService provide() {
    StickersService provided = module.createStickersService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<StickersService> create(ApiModule module) {
    return new StickersServiceFactory(module);
  }
}
