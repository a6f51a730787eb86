/*
 * Builds a TaskQueue by taking a Gson from its provider and passing it to
 * AppModule.provideTaskQueue. A null queue is turned into a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import uk.co.valroro.queue.TaskQueue;

public final class QueueFactory implements Factory {

  private final AppModule module;
  /**
   * The Gson is fetched from this provider on each call, not held by the factory.
   */
  private final Provider<com.google.gson.Gson> gsonProvider;

	@Override
	public Object get() {
		return provideQueue();
	}

  public QueueFactory(AppModule module, Provider<com.google.gson.Gson> gsonProvider) {
		assert module != null;
    this.module = module;
		assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }


  public TaskQueue provideQueue() {
    // Gson is fetched first. If the provider throws, the module is never called and the exception
    // reaches the caller.
    TaskQueue provided = module.provideTaskQueue(gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<TaskQueue> create(AppModule module, Provider<com.google.gson.Gson> gsonProvider) {
    return new QueueFactory(module, gsonProvider);
  }

}
