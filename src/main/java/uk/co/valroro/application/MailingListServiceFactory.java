/*
 * Dagger factory wrapping ApiModule.createMailingListService. Each get() calls the module method
 * again and stores nothing.
 */
package uk.co.valroro.application;

import dagger.internal.Factory;
import uk.co.valroro.api.service.GetMailingListService;

/**
 * Supplies GetMailingListService from ApiModule.createMailingListService.
 */
public final class MailingListServiceFactory implements Factory<GetMailingListService> {
  private final ApiModule apiModule;

  public MailingListServiceFactory(ApiModule apiModule) {
    this.apiModule = apiModule;
  }

  @Override
  public GetMailingListService get() {
    GetMailingListService provided = apiModule.createMailingListService();
    // A null from the non-@Nullable provides method becomes an immediate NullPointerException
    // instead of an injected null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GetMailingListService> create(ApiModule apiModule) {
    return new MailingListServiceFactory(apiModule);
  }
}
