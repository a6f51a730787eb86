/*
 * Builds LinkPreviewService instances for Dagger: each get() call makes a new object with the
 * no-argument constructor, then hands it to the stored members injector, so its fields are filled
 * before the caller sees it.
 */
package uk.co.valroro.api.service;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class LinkPreviewService_Factory implements Factory<LinkPreviewService> {
  private final MembersInjector<LinkPreviewService> membersInjector;

  public LinkPreviewService_Factory(MembersInjector<LinkPreviewService> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LinkPreviewService get() {
    LinkPreviewService instance = new LinkPreviewService();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LinkPreviewService> create(
      MembersInjector<LinkPreviewService> membersInjector) {
    return new LinkPreviewService_Factory(membersInjector);
  }
}
