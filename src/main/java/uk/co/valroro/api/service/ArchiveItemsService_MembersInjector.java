/*
 * Injects an ArchiveItemsService. After rejecting null with a NullPointerException, it delegates
 * inherited fields to the UncachedService<ArchiveItems, ArchiveRequest> supertype injector and
 * then sets discipleApi from its provider.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ArchiveRequest;
import uk.co.valroro.model.ArchiveItems;

public final class ArchiveItemsService_MembersInjector implements MembersInjector<ArchiveItemsService> {
  private final MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector;
  /**
   * Held rather than resolved, so each injectMembers call gets whatever DiscipleApi the provider
   * currently returns.
   */
  private final Provider<DiscipleApi> discipleApiProvider;

  public ArchiveItemsService_MembersInjector(MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(ArchiveItemsService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first so inherited state exists before the subclass dependency is set.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
  }

  /**
   * Static entry point that builds the injector from the supertype injector and the API provider.
   */
  public static MembersInjector<ArchiveItemsService> create(MembersInjector<UncachedService<ArchiveItems, ArchiveRequest>> supertypeInjector, Provider<DiscipleApi> discipleApiProvider) {
    return new ArchiveItemsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
