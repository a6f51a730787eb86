/*
 * Injects an EditProfileActivity in two steps: it runs the supertype injector for BaseActivity,
 * then sets customUserValuesService from its one provider, which is called anew on each
 * injectMembers call.
 */
package uk.co.valroro.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.CustomUserValuesService;

/**
 * Fills the injected fields of EditProfileActivity: the BaseActivity fields first, then its own.
 */
public final class EditProfileActivityMembersInjector implements MembersInjector<EditProfileActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<CustomUserValuesService> customUserValuesServiceProvider;

  public EditProfileActivityMembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CustomUserValuesService> customUserValuesServiceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.customUserValuesServiceProvider = customUserValuesServiceProvider;
  }

  @Override
  public void injectMembers(EditProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity is passed on as a BaseActivity, so this call sets only BaseActivity's fields;
    // if it throws, customUserValuesService below stays unset.
    supertypeInjector.injectMembers(instance);
    instance.customUserValuesService = customUserValuesServiceProvider.get();
  }

  public static MembersInjector<EditProfileActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<CustomUserValuesService> customUserValuesServiceProvider) {
    // Same as the constructor, returned as the interface type.
    return new EditProfileActivityMembersInjector(supertypeInjector, customUserValuesServiceProvider);
  }
}
