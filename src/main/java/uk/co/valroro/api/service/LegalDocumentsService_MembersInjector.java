/*
 * Assigns discipleApi on a LegalDocumentsService, the field that LegalDocumentsService's own
 * constructor asks the application component to fill. This happens after the base injector for
 * UncachedService<Response, LegalDocumentUpdateRequest> has run on the instance.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LegalDocumentUpdateRequest;

/**
 * Fills the injected fields of LegalDocumentsService: the UncachedService fields first, then its own.
 */
public final class LegalDocumentsService_MembersInjector implements MembersInjector<LegalDocumentsService> {
  private final MembersInjector<UncachedService<Response, LegalDocumentUpdateRequest>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public LegalDocumentsService_MembersInjector(
      MembersInjector<UncachedService<Response, LegalDocumentUpdateRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(LegalDocumentsService instance) {
    // Null input throws straight away, so neither the base injector nor the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is read on each injectMembers call; running it twice on one instance overwrites
    // discipleApi with a new get() result.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<LegalDocumentsService> create(
      MembersInjector<UncachedService<Response, LegalDocumentUpdateRequest>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new LegalDocumentsService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
