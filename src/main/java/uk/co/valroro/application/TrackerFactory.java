/*
 * Supplies an analytics Tracker by calling AppModule.provideTracker on each get() and turning a
 * null result into a NullPointerException.
 */
package uk.co.valroro.application;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

public final class TrackerFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideTracker();
	}

  public TrackerFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public Tracker provideTracker() {
    // Nothing is cached, so each call goes back to the module, and AnalyticsFactory gets its
    // Tracker through a provider like this.
    Tracker provided = module.provideTracker();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Tracker> create(AppModule module) {
    return new TrackerFactory(module);
  }

}
