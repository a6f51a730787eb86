/*
 * Builds an AppState for injection by taking a Tracker from its provider and passing it to
 * AppModule.provideTrackerListener. Both get() and provideAnalytics() return that result.
 */
package uk.co.valroro.application;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.application.media.AppState;

public final class AnalyticsFactory implements Factory {

  private final AppModule module;
  private final Provider<Tracker> trackerProvider;

	@Override
	public Object get() {
		return provideAnalytics();
	}

  public AnalyticsFactory(AppModule module, Provider<Tracker> trackerProvider) {
		assert module != null;
    this.module = module;
		assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }


  public AppState provideAnalytics() {
    // Each call asks for a new Tracker and calls the module again, so nothing is cached here. A
    // null result is thrown as a NullPointerException.
    AppState provided = module.provideTrackerListener(trackerProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AppState> create(AppModule module, Provider<Tracker> trackerProvider) {
    return new AnalyticsFactory(module, trackerProvider);
  }

}
