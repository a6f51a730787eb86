/*
 * Injects a NotificationActivitiesTotalCountService. The
 * UncachedService<NotificationActivitiesTotalCountResponse, Void> injector handles the inherited
 * fields, then discipleApi is set from its provider. NotificationActivitiesTotalCountResponse is
 * used without an import, so it resolves within this same package.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import uk.co.valroro.api.DiscipleApi;

import javax.inject.Provider;

public final class NotificationActivitiesTotalCountService_MembersInjector
    implements MembersInjector<NotificationActivitiesTotalCountService> {
  /**
   * Injector for the inherited fields declared by the UncachedService superclass.
   */
  private final MembersInjector<UncachedService<NotificationActivitiesTotalCountResponse, Void>>
      supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public NotificationActivitiesTotalCountService_MembersInjector(
      MembersInjector<UncachedService<NotificationActivitiesTotalCountResponse, Void>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(NotificationActivitiesTotalCountService instance) {
    // A null instance throws at once, before the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each injected instance triggers its own provider call.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<NotificationActivitiesTotalCountService> create(
      MembersInjector<UncachedService<NotificationActivitiesTotalCountResponse, Void>>
          supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new NotificationActivitiesTotalCountService_MembersInjector(
        supertypeInjector, discipleApiProvider);
  }
}
