/*
 * Builds the CommentsService for Dagger by giving the Retrofit instance from the injected provider
 * to ApiModule.createCommentsService; get() forwards to provide(), and create() wires a factory.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.disciple.core.service.comments.CommentsService;

public final class CommentsServiceFactory implements Factory<CommentsService> {
  private final ApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CommentsServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override 
  public CommentsService get() {
    return provide();
  }

  public CommentsService provide() {
    // Both the provider and the module are asked again on every call; this factory keeps no built
    // service between calls.
    CommentsService provided = module.createCommentsService(retrofitProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CommentsService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new CommentsServiceFactory(module, retrofitProvider);
  }
}
