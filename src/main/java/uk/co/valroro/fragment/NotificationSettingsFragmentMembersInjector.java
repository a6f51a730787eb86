/*
 * Supplies the two notification-block services to a NotificationSettingsFragment by assigning its
 * fields directly from Dagger providers. A component first builds this injector through create or
 * the constructor, then calls injectMembers once per fragment instance.
 */
package uk.co.valroro.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.RetrieveNotificationsBlocksService;
import uk.co.valroro.api.service.UpdateNotificationBlocksService;

/**
 * Fills the injected fields of NotificationSettingsFragment: its fields.
 */
public final class NotificationSettingsFragmentMembersInjector implements MembersInjector<NotificationSettingsFragment> {
  private final Provider<RetrieveNotificationsBlocksService> retrieveBlocksServiceProvider;
  private final Provider<UpdateNotificationBlocksService> updateBlocksServiceProvider;

  /**
   * The providers are stored as given; a null one surfaces only when injectMembers first calls
   * get() on it.
   */
  public NotificationSettingsFragmentMembersInjector(
      Provider<RetrieveNotificationsBlocksService> retrieveBlocksServiceProvider,
      Provider<UpdateNotificationBlocksService> updateBlocksServiceProvider) {
    this.retrieveBlocksServiceProvider = retrieveBlocksServiceProvider;
    this.updateBlocksServiceProvider = updateBlocksServiceProvider;
  }

  @Override
  public void injectMembers(NotificationSettingsFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so they must stay visible to this package; each get() may
    // return a new or a shared service, depending on the provider's scope.
    instance.retrieveBlocksService = retrieveBlocksServiceProvider.get();
    instance.updateBlocksService = updateBlocksServiceProvider.get();
  }

  /**
   * A static factory with the same effect as the constructor.
   */
  public static MembersInjector<NotificationSettingsFragment> create(
      Provider<RetrieveNotificationsBlocksService> retrieveBlocksServiceProvider,
      Provider<UpdateNotificationBlocksService> updateBlocksServiceProvider) {
    return new NotificationSettingsFragmentMembersInjector(retrieveBlocksServiceProvider, updateBlocksServiceProvider);
  }
}
