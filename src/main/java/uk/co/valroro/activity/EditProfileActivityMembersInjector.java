package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CustomUserValuesService;

/**
 * Fills the injected fields of EditProfileActivity: the BaseActionBarActivity fields first, then its own.
 */
public final class EditProfileActivityMembersInjector implements MembersInjector<EditProfileActivity> {
  private final MembersInjector<BaseActionBarActivity> supertypeInjector;
  private final Provider<CustomUserValuesService> customUserValuesServiceProvider;

  public EditProfileActivityMembersInjector(
      MembersInjector<BaseActionBarActivity> supertypeInjector,
      Provider<CustomUserValuesService> customUserValuesServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customUserValuesServiceProvider = customUserValuesServiceProvider;
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.customUserValuesService = customUserValuesServiceProvider.get();
  }

  public static MembersInjector<EditProfileActivity> create(
      MembersInjector<BaseActionBarActivity> supertypeInjector,
      Provider<CustomUserValuesService> customUserValuesServiceProvider) {
    return new EditProfileActivityMembersInjector(supertypeInjector, customUserValuesServiceProvider);
  }
}
