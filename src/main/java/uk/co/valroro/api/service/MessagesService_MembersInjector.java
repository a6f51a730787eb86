/*
 * Fills the injectable fields of a MessagesService. The BaseService<Messages, Long> injector
 * handles inherited fields first, then discipleApi is set from its provider, so doWork has an API
 * to call.
 */
package uk.co.valroro.api.service;

import dagger.MembersInjector;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Messages;

import javax.inject.Provider;

public final class MessagesService_MembersInjector implements MembersInjector<MessagesService> {
  private final MembersInjector<BaseService<Messages, Long>> supertypeInjector;
  private final Provider<DiscipleApi> discipleApiProvider;

  public MessagesService_MembersInjector(
      MembersInjector<BaseService<Messages, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    this.supertypeInjector = supertypeInjector;
    this.discipleApiProvider = discipleApiProvider;
  }

  @Override
  public void injectMembers(MessagesService instance) {
    // A null target fails right away with a NullPointerException rather than partway through
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is queried once per injected instance.
    instance.discipleApi = discipleApiProvider.get();
  }

  public static MembersInjector<MessagesService> create(
      MembersInjector<BaseService<Messages, Long>> supertypeInjector,
      Provider<DiscipleApi> discipleApiProvider) {
    return new MessagesService_MembersInjector(supertypeInjector, discipleApiProvider);
  }
}
