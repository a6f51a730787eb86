/*
 * Injection for ShareLinkService: a null check, then the supertype injector for the
 * UncachedService<PostShareLinkResponse, ShareLinkRequest> fields, then discipleApi from its
 * provider. The order follows the JSR-330 rule that supertype fields are injected before subtype
 * fields.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ShareLinkRequest;
import uk.co.valroro.api.response.PostShareLinkResponse;

/**
 * Fills the injected fields of ShareLinkService: the UncachedService fields first, then its own.
 */
public final class ShareLinkService_MembersInjector implements MembersInjector<ShareLinkService> {
  private final MembersInjector<UncachedService<PostShareLinkResponse, ShareLinkRequest>> supertypeInjector;
  /**
   * Provides the DiscipleApi whose createShareLink the service calls.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public ShareLinkService_MembersInjector(
      MembersInjector<UncachedService<PostShareLinkResponse, ShareLinkRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ShareLinkService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Without this, ShareLinkService.doWork would dereference a null discipleApi.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<ShareLinkService> create(
      MembersInjector<UncachedService<PostShareLinkResponse, ShareLinkRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    // Static form of the constructor, taking the same arguments.
    return new ShareLinkService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
