/*
 * Fills the injectable fields of a StartupService. injectMembers checks for null, runs the
 * supertype injector for the UncachedService part, then sets the API client, application, user
 * helper and notification count subject from their providers. create is a static factory that
 * passes its five arguments straight to the constructor. Every StartupService field that doWork
 * reads is assigned here, so the service must be injected before it runs.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import android.app.Application;

import javax.inject.Provider;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.StartupResponse;
import uk.co.valroro.helpers.UserHelper;
import uk.co.valroro.subjects.FmNotificationCountSubject;

public final class StartupService_MembersInjector implements MembersInjector<StartupService> {
  private final MembersInjector<UncachedService<StartupResponse, Void>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<Application> contextProvider;
  private final Provider<UserHelper> userHelperProvider;
  private final Provider<FmNotificationCountSubject> fmNotificationCountSubjectProvider;

  public StartupService_MembersInjector(
      MembersInjector<UncachedService<StartupResponse, Void>> supertypeInjector, 
      Provider<DiscipleApi> discipleApiProvider, 
      Provider<Application> contextProvider, 
      Provider<UserHelper> userHelperProvider, 
      Provider<FmNotificationCountSubject> fmNotificationCountSubjectProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
    this.contextProvider = contextProvider;
    this.userHelperProvider = userHelperProvider;
    this.fmNotificationCountSubjectProvider = fmNotificationCountSubjectProvider;
  }

  @Override
  public void injectMembers(StartupService instance) {
    // Throws before any provider is called, so a null instance never triggers a get.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are set first; the subclass assignments follow in declaration order.
    supertypeInjector.injectMembers(instance);
    instance.discipleApi = discipleApiProvider.get();
    instance.context = contextProvider.get();
    // userHelper and fmNotificationCountSubject are package-private in StartupService, so they can
    // only be assigned from a class in the same package, such as this one.
    instance.userHelper = userHelperProvider.get();
    // doWork publishes notification counts through this subject, so running the service without
    // this assignment would fail at that step.
    instance.fmNotificationCountSubject = fmNotificationCountSubjectProvider.get();
  }

  public static MembersInjector<StartupService> create(
      MembersInjector<UncachedService<StartupResponse, Void>> supertypeInjector, 
      Provider<DiscipleApi> discipleApiProvider, 
      Provider<Application> contextProvider, 
      Provider<UserHelper> userHelperProvider, 
      Provider<FmNotificationCountSubject> fmNotificationCountSubjectProvider) {  
    // Returns a new injector that keeps the five arguments and calls them on each injectMembers.
    return new StartupService_MembersInjector(
        supertypeInjector, 
        discipleApiProvider, 
        contextProvider, 
        userHelperProvider, 
        fmNotificationCountSubjectProvider);
  }
}
