/*
 * Assigns UserSettingsFragment's two injected fields from Dagger providers. The constructor stores
 * the providers, and each injectMembers call asks them for values and writes these straight into
 * the fragment.
 */
package uk.co.valroro.fragment.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.application.AppDataClearer;
import uk.co.valroro.helpers.UserHelper;

/**
 * Injects UserSettingsFragment's userHelper and appDataClearer. get() is called on every
 * injection, so the providers' scopes decide sharing.
 */
public final class UserSettingsFragmentMembersInjector implements MembersInjector<UserSettingsFragment> {
  private final Provider<UserHelper> userHelperProvider;

  private final Provider<AppDataClearer> appDataClearerProvider;

  public UserSettingsFragmentMembersInjector(Provider<UserHelper> userHelperProvider,
      Provider<AppDataClearer> appDataClearerProvider) {
    // assert only checks when assertions are enabled at runtime; otherwise a null provider is
    // stored and fails at the first injectMembers call.
    assert userHelperProvider != null;
    this.userHelperProvider = userHelperProvider;
    assert appDataClearerProvider != null;
    this.appDataClearerProvider = appDataClearerProvider;
  }

  @Override
  public void injectMembers(UserSettingsFragment instance) {
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userHelper = userHelperProvider.get();
    instance.appDataClearer = appDataClearerProvider.get();
  }

  /**
   * A static factory with the same effect as the constructor.
   */
  public static MembersInjector<UserSettingsFragment> create(Provider<UserHelper> userHelperProvider,
      Provider<AppDataClearer> appDataClearerProvider) {
    return new UserSettingsFragmentMembersInjector(userHelperProvider, appDataClearerProvider);
  }
}
