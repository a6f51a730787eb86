/*
 * Builds a ProgressTracker by fetching a TaskQueue and the Application from their providers and
 * passing both to AppModule.provideEventTracker. A null result is rejected with a
 * NullPointerException.
 */
package uk.co.valroro.application;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.playback.ProgressTracker;
import uk.co.valroro.queue.TaskQueue;

public final class QueueManagerFactory implements Factory {

  private final AppModule module;
  /**
   * Both dependencies are held as providers and read on each call, so the factory keeps neither
   * value itself.
   */
  private final Provider<TaskQueue> queueProvider;
  private final Provider<Application> applicationProvider;

	@Override
	public Object get() {
		return provideQueueManager();
	}

  public QueueManagerFactory(AppModule module, Provider<TaskQueue> queueProvider, Provider<Application> applicationProvider) {
		assert module != null;
    this.module = module;
		assert queueProvider != null;
    this.queueProvider = queueProvider;
		assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }


  public ProgressTracker provideQueueManager() {
    // Java evaluates arguments left to right, so the queue is fetched before the Application. If
    // the queue provider throws, the Application provider is never called.
    ProgressTracker provided = module.provideEventTracker(queueProvider.get(), applicationProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ProgressTracker> create(AppModule module, Provider<TaskQueue> queueProvider, Provider<Application> applicationProvider) {
    return new QueueManagerFactory(module, queueProvider, applicationProvider);
  }

}
