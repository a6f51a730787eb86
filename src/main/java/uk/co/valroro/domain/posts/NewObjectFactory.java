/*
 * A singleton Factory that returns a new PostModel on every get call, with nothing cached.
 */
package uk.co.valroro.domain.posts;

import dagger.internal.Factory;

public enum NewObjectFactory implements Factory<PostModel> {
  INSTANCE;

  @Override
  public PostModel get() {
    return createInstance();
  }

  public PostModel createInstance() {
    return new PostModel();
  }

  public static Factory<PostModel> provider() {
    return INSTANCE;
  }
}
