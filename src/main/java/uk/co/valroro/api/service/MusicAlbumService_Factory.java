/*
 * Creates MusicAlbumService objects on demand. get() builds a fresh instance through its
 * no-argument constructor and runs the stored members injector on it before returning, so no
 * caller receives an object with unset injected fields.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class MusicAlbumService_Factory implements Factory<MusicAlbumService> {
  private final MembersInjector<MusicAlbumService> membersInjector;

  public MusicAlbumService_Factory(MembersInjector<MusicAlbumService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MusicAlbumService get() {
    MusicAlbumService instance = new MusicAlbumService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MusicAlbumService> create(
      MembersInjector<MusicAlbumService> membersInjector) {
    return new MusicAlbumService_Factory(membersInjector);
  }
}
