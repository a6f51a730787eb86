/*
 * Produces VideoUrlService objects: each get() constructs a new one with the no-argument
 * constructor, then runs the members injector on it before returning, so no instance is shared
 * between calls.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Builds VideoUrlService for the dependency graph.
 */
public final class VideoUrlService_Factory implements Factory<VideoUrlService> {
  private final MembersInjector<VideoUrlService> membersInjector;

  public VideoUrlService_Factory(MembersInjector<VideoUrlService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public VideoUrlService get() {
    VideoUrlService instance = new VideoUrlService();
    // The fields are unset before this line.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<VideoUrlService> create(MembersInjector<VideoUrlService> membersInjector) {
    return new VideoUrlService_Factory(membersInjector);
  }
}
