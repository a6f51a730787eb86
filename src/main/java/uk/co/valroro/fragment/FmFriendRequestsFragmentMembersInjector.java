/*
 * Fills the injectable fields of an FmFriendRequestsFragment, whose parent injector targets
 * BaseRecyclerFragment rather than BaseFragment. The constructor, or create, stores the parent
 * injector and seven providers. injectMembers rejects a null instance, delegates to the parent
 * injector, then assigns each of the seven fields from its provider's get(). Providers are asked
 * again on every injection, so sharing of the returned objects depends on their bindings.
 */
package uk.co.valroro.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import uk.co.valroro.api.service.AcceptFriendRequestService;
import uk.co.valroro.api.service.FriendRequestsService;
import uk.co.valroro.api.service.IgnoreFriendRequestService;
import uk.co.valroro.api.service.StartupService;
import uk.co.valroro.helpers.UiHelper;
import uk.co.valroro.subjects.FmNotificationCountSubject;
import uk.co.valroro.messaging.FmNotificationMsgSubject;

public final class FmFriendRequestsFragmentMembersInjector implements MembersInjector<FmFriendRequestsFragment> {
  /**
   * Fills the fields declared on BaseRecyclerFragment, and it runs first in injectMembers.
   */
  private final MembersInjector<BaseRecyclerFragment> parentInjector;
  private final Provider<UiHelper> uiHelperProvider;
  private final Provider<FriendRequestsService> friendRequestsServiceProvider;
  private final Provider<AcceptFriendRequestService> acceptRequestServiceProvider;
  private final Provider<IgnoreFriendRequestService> ignoreRequestServiceProvider;
  private final Provider<FmNotificationCountSubject> pushCounterProvider;
  private final Provider<FmNotificationMsgSubject> pushEventsProvider;
  /**
   * Last of the seven providers; injectMembers assigns the fields in this same order.
   */
  private final Provider<StartupService> startupServiceProvider;

  public FmFriendRequestsFragmentMembersInjector(
      MembersInjector<BaseRecyclerFragment> parentInjector,
      Provider<UiHelper> uiHelperProvider,
      Provider<FriendRequestsService> friendRequestsServiceProvider,
      Provider<AcceptFriendRequestService> acceptRequestServiceProvider,
      Provider<IgnoreFriendRequestService> ignoreRequestServiceProvider,
      Provider<FmNotificationCountSubject> pushCounterProvider,
      Provider<FmNotificationMsgSubject> pushEventsProvider,
      Provider<StartupService> startupServiceProvider) {
    // Assertions apply only when enabled. A null provider otherwise reaches injectMembers and
    // throws a NullPointerException there.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert uiHelperProvider != null;
    this.uiHelperProvider = uiHelperProvider;
    assert friendRequestsServiceProvider != null;
    this.friendRequestsServiceProvider = friendRequestsServiceProvider;
    assert acceptRequestServiceProvider != null;
    this.acceptRequestServiceProvider = acceptRequestServiceProvider;
    assert ignoreRequestServiceProvider != null;
    this.ignoreRequestServiceProvider = ignoreRequestServiceProvider;
    assert pushCounterProvider != null;
    this.pushCounterProvider = pushCounterProvider;
    assert pushEventsProvider != null;
    this.pushEventsProvider = pushEventsProvider;
    assert startupServiceProvider != null;
    this.startupServiceProvider = startupServiceProvider;
  }

  @Override
  public void injectMembers(FmFriendRequestsFragment instance) {
    // A null instance throws before any provider is queried, so no object is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs before the subclass assignments; if it or any get() throws, the fields already set stay
    // set.
    parentInjector.injectMembers(instance);
    instance.uiHelper = uiHelperProvider.get();
    instance.friendRequestsService = friendRequestsServiceProvider.get();
    instance.acceptRequestService = acceptRequestServiceProvider.get();
    instance.ignoreRequestService = ignoreRequestServiceProvider.get();
    // pushCounter and pushEvents receive whatever subjects their providers return; whether these
    // are shared with other injected classes depends on the provider bindings.
    instance.pushCounter = pushCounterProvider.get();
    instance.pushEvents = pushEventsProvider.get();
    instance.startupService = startupServiceProvider.get();
  }

  /**
   * Static factory equivalent to the constructor, typed as the interface.
   */
  public static MembersInjector<FmFriendRequestsFragment> create(
      MembersInjector<BaseRecyclerFragment> parentInjector,
      Provider<UiHelper> uiHelperProvider,
      Provider<FriendRequestsService> friendRequestsServiceProvider,
      Provider<AcceptFriendRequestService> acceptRequestServiceProvider,
      Provider<IgnoreFriendRequestService> ignoreRequestServiceProvider,
      Provider<FmNotificationCountSubject> pushCounterProvider,
      Provider<FmNotificationMsgSubject> pushEventsProvider,
      Provider<StartupService> startupServiceProvider) {
    return new FmFriendRequestsFragmentMembersInjector(parentInjector, uiHelperProvider, friendRequestsServiceProvider, acceptRequestServiceProvider, ignoreRequestServiceProvider, pushCounterProvider, pushEventsProvider, startupServiceProvider);
  }
}
