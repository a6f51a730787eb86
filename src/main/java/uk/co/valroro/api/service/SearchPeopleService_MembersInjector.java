/*
 * Fills the injectable fields of a SearchPeopleService. After the supertype injector sets the
 * UncachedService part, injectMembers assigns the API client and the user helper from their
 * providers. create is a static factory that takes the same three arguments as the constructor.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.model.Participants;

public final class SearchPeopleService_MembersInjector implements MembersInjector<SearchPeopleService> {
  private final MembersInjector<UncachedService<Participants, String>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<UserHelper> userHelperProvider;

  public SearchPeopleService_MembersInjector(
      MembersInjector<UncachedService<Participants, String>> supertypeInjector, 
      Provider<DiscipleApi> discipleApiProvider, 
      Provider<UserHelper> userHelperProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.userHelperProvider = userHelperProvider;
  }

  @Override
  public void injectMembers(SearchPeopleService instance) {
    // A null instance fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set first, then the fields this subclass declares.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    // doWork reads this helper to drop the current user from search results, so it must be set
    // before the service runs.
    instance.userHelper = userHelperProvider.get();
  }

  public static MembersInjector<SearchPeopleService> create(
      MembersInjector<UncachedService<Participants, String>> supertypeInjector, 
      Provider<DiscipleApi> discipleApiProvider, 
      Provider<UserHelper> userHelperProvider) {  
    return new SearchPeopleService_MembersInjector(supertypeInjector, discipleApiProvider, userHelperProvider);
  }
}
