/*
 * Completes a GetMailingListService that was built elsewhere. It first runs the injector for the
 * UncachedService<Response, Void> part, then assigns discipleApi from a provider. The static
 * create method is a plain alternative to the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;
import javax.inject.Provider;

import retrofit.client.Response;
import uk.co.valroro.api.DiscipleApi;

/**
 * Fills the injected fields of GetMailingListService: the UncachedService fields first, then its own.
 */
public final class GetMailingListService_MembersInjector implements MembersInjector<GetMailingListService> {
  /**
   * Handles the inherited fields; it is typed to the exact generic superclass that
   * GetMailingListService extends.
   */
  private final MembersInjector<UncachedService<Response, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public GetMailingListService_MembersInjector(
      MembersInjector<UncachedService<Response, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(GetMailingListService instance) {
    // The null check comes before any work, so a null argument leaves both injectors and the
    // provider unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked each time injectMembers runs, not once when this injector is built.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<GetMailingListService> create(
      MembersInjector<UncachedService<Response, Void>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new GetMailingListService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
