/*
 * Injects a GroupInfoMembersPresenter, despite the class name. The BasePresenter injector runs
 * first, then the presenter receives a GroupMembersService and a StringProvider from their
 * providers. The constructor stores the three dependencies and create wraps it as a factory.
 */
package uk.co.valroro.activity.groupInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import uk.co.valroro.api.service.GroupMembersService;
import uk.co.valroro.helpers.StringProvider;
import uk.co.valroro.ui.common.BasePresenter;

public final class GroupMembersActivityMembersInjector
    implements MembersInjector<GroupInfoMembersPresenter> {
  private final MembersInjector<BasePresenter> baseInjector;
  private final Provider<GroupMembersService> membersServiceProvider;
  private final Provider<StringProvider> helperProvider;

  public GroupMembersActivityMembersInjector(
      MembersInjector<BasePresenter> baseInjector,
      Provider<GroupMembersService> membersServiceProvider,
      Provider<StringProvider> helperProvider) {
    // These asserts guard only when assertions are enabled; with them off, a null is stored
    // without complaint.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert membersServiceProvider != null;
    this.membersServiceProvider = membersServiceProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(GroupInfoMembersPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base presenter fields are filled before the presenter's own, so they are already set when
    // the services are assigned.
    baseInjector.injectMembers(instance);
    instance.groupMembersService = membersServiceProvider.get();
    // helperProvider is the source of the stringProvider field.
    instance.stringProvider = helperProvider.get();
  }

  public static MembersInjector<GroupInfoMembersPresenter> create(
      MembersInjector<BasePresenter> baseInjector,
      Provider<GroupMembersService> membersServiceProvider,
      Provider<StringProvider> helperProvider) {
    return new GroupMembersActivityMembersInjector(baseInjector, membersServiceProvider, helperProvider);
  }
}
