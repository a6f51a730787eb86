/*
 * Supplies an HttpProxyCacheServer by calling AppModule.provideVideoCache on each get() and
 * rejecting a null result with a NullPointerException.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import com.danikula.videocache.HttpProxyCacheServer;

public final class VideoCacheFactory implements Factory {

  private final AppModule module;

	@Override
	public Object get() {
		return provideVideoCache();
	}

  public VideoCacheFactory(AppModule module) {
		assert module != null;
    this.module = module;
  }


  public HttpProxyCacheServer provideVideoCache() {
    // Every call reaches the module, so whether one cache server is shared across callers is
    // decided in AppModule.
    HttpProxyCacheServer provided = module.provideVideoCache();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HttpProxyCacheServer> create(AppModule module) {
    return new VideoCacheFactory(module);
  }

}
