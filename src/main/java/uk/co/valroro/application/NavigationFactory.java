/*
 * Supplies an EventPublisher by calling AppModule.provideEventPublisher on each get() and turning
 * a null result into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import uk.co.valroro.application.media.EventPublisher;

public final class NavigationFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideNavigation();
	}

  public NavigationFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public EventPublisher provideNavigation() {
    // Every call reaches the module, so this factory does not decide whether one publisher is
    // shared.
    EventPublisher provided = module.provideEventPublisher();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EventPublisher> create(AppModule module) {
    return new NavigationFactory(module);
  }

}
