/*
 * Fills a NavDrawerAdapter's injectable fields. The ArrayAdapter<Section> injector runs first, and
 * then configurationService is set from configServiceProvider, which is queried on every
 * injectMembers call. configurationService has to be reachable from this package for the
 * assignment to compile.
 */
package uk.co.valroro.adapter;

import android.widget.ArrayAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.ConfigurationServiceUncached;
import uk.co.valroro.helpers.navmenu.Section;

public final class SectionAdapterMembersInjector implements MembersInjector<NavDrawerAdapter> {
  private final MembersInjector<ArrayAdapter<Section>> superMembersInjector;
  private final Provider<ConfigurationServiceUncached> configServiceProvider;

  public SectionAdapterMembersInjector(
      MembersInjector<ArrayAdapter<Section>> superMembersInjector,
      Provider<ConfigurationServiceUncached> configServiceProvider) {
    // These asserts run only with Java assertions enabled, so null arguments are otherwise stored
    // without complaint.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert configServiceProvider != null;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public void injectMembers(NavDrawerAdapter instance) {
    // A null adapter fails at once, before either injection step.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    superMembersInjector.injectMembers(instance);
    instance.configurationService = configServiceProvider.get();
  }

  public static MembersInjector<NavDrawerAdapter> create(MembersInjector<ArrayAdapter<Section>> superMembersInjector, Provider<ConfigurationServiceUncached> configServiceProvider) {
    return new SectionAdapterMembersInjector(superMembersInjector, configServiceProvider);
  }
}
