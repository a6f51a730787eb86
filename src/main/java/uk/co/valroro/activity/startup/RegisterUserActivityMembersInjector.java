/*
 * Fills the eleven injectable fields of a RegisterUserActivity after delegating the BaseActivity
 * fields to the injector it wraps. The constructor stores one provider per field, the static
 * create factory forwards its twelve arguments in the same order, and injectMembers pulls one
 * value from each provider per call. Because all twelve parameters have different types, swapping
 * two arguments in a call to create or the constructor is a compile error rather than a silent
 * mix-up.
 */
package uk.co.valroro.activity.startup;

import dagger.MembersInjector;
import javax.inject.Provider;
import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.service.LegalDocumentsService;
import uk.co.valroro.api.service.LoginFacebookService;
import uk.co.valroro.api.service.LoginService;
import uk.co.valroro.api.service.RegisterAnonymousUserService;
import uk.co.valroro.api.service.RegisterFacebookService;
import uk.co.valroro.api.service.RegisterService;
import uk.co.valroro.api.service.UserAccountService;
import uk.co.valroro.application.DiscipleApiClient;
import uk.co.valroro.helpers.ConfigHelper;
import uk.co.valroro.helpers.ToastHelper;

public final class RegisterUserActivityMembersInjector implements MembersInjector<RegisterUserActivity> {
  /**
   * Injector for the BaseActivity part; injectMembers runs it before any field of this class is
   * touched.
   */
  private final MembersInjector<BaseActivity> membersInjector;
  private final Provider<RegisterService> registerServiceProvider;
  private final Provider<RegisterAnonymousUserService> registerAnonymousUserServiceProvider;
  private final Provider<LoginService> loginServiceProvider;
  private final Provider<DiscipleApiClient> gcmManagerProvider;
  private final Provider<LoginFacebookService> loginFacebookServiceProvider;
  private final Provider<RegisterFacebookService> registerFacebookServiceProvider;
  private final Provider<ToastHelper> mToastHelperProvider;
  private final Provider<DiscipleApi> discipleApiProvider;
  private final Provider<ConfigHelper> googleSignInHelperProvider;
  private final Provider<UserAccountService> userAccountServiceProvider;
  private final Provider<LegalDocumentsService> legalDocumentsServiceProvider;

  public RegisterUserActivityMembersInjector(
      MembersInjector<BaseActivity> membersInjector,
      Provider<RegisterService> registerServiceProvider,
      Provider<RegisterAnonymousUserService> registerAnonymousUserServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<DiscipleApiClient> gcmManagerProvider,
      Provider<LoginFacebookService> loginFacebookServiceProvider,
      Provider<RegisterFacebookService> registerFacebookServiceProvider,
      Provider<ToastHelper> mToastHelperProvider,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<ConfigHelper> googleSignInHelperProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<LegalDocumentsService> legalDocumentsServiceProvider) {
    // These checks run only when assertions are enabled; without them a null provider is stored as
    // is and only fails when injectMembers calls get() on it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert registerServiceProvider != null;
    this.registerServiceProvider = registerServiceProvider;
    assert registerAnonymousUserServiceProvider != null;
    this.registerAnonymousUserServiceProvider = registerAnonymousUserServiceProvider;
    assert loginServiceProvider != null;
    this.loginServiceProvider = loginServiceProvider;
    assert gcmManagerProvider != null;
    this.gcmManagerProvider = gcmManagerProvider;
    assert loginFacebookServiceProvider != null;
    this.loginFacebookServiceProvider = loginFacebookServiceProvider;
    assert registerFacebookServiceProvider != null;
    this.registerFacebookServiceProvider = registerFacebookServiceProvider;
    assert mToastHelperProvider != null;
    this.mToastHelperProvider = mToastHelperProvider;
    assert discipleApiProvider != null;
    this.discipleApiProvider = discipleApiProvider;
    assert googleSignInHelperProvider != null;
    this.googleSignInHelperProvider = googleSignInHelperProvider;
    assert userAccountServiceProvider != null;
    this.userAccountServiceProvider = userAccountServiceProvider;
    assert legalDocumentsServiceProvider != null;
    this.legalDocumentsServiceProvider = legalDocumentsServiceProvider;
  }

  @Override
  public void injectMembers(RegisterUserActivity instance) {
    // Rejecting null here means no provider is asked for a value and the base injector is never
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The inherited fields are filled first, so the assignments below land on an activity whose
    // BaseActivity part is already injected.
    membersInjector.injectMembers(instance);
    // The get() calls run top to bottom; if one provider throws, the fields above it are already
    // set and those below it stay unassigned.
    instance.registerService = registerServiceProvider.get();
    instance.registerAnonymousUserService = registerAnonymousUserServiceProvider.get();
    instance.loginService = loginServiceProvider.get();
    instance.gcmManager = gcmManagerProvider.get();
    instance.loginFacebookService = loginFacebookServiceProvider.get();
    instance.registerFacebookService = registerFacebookServiceProvider.get();
    instance.mToastHelper = mToastHelperProvider.get();
    instance.discipleApi = discipleApiProvider.get();
    instance.googleSignInHelper = googleSignInHelperProvider.get();
    instance.userAccountService = userAccountServiceProvider.get();
    // Each call to injectMembers fetches fresh from every provider, so injecting the same activity
    // twice replaces all eleven fields with whatever the providers return then.
    instance.legalDocumentsService = legalDocumentsServiceProvider.get();
  }

  /**
   * A static alternative to the constructor that adds no caching; each call returns a new injector
   * around the same providers.
   */
  public static MembersInjector<RegisterUserActivity> create(
      MembersInjector<BaseActivity> membersInjector,
      Provider<RegisterService> registerServiceProvider,
      Provider<RegisterAnonymousUserService> registerAnonymousUserServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<DiscipleApiClient> gcmManagerProvider,
      Provider<LoginFacebookService> loginFacebookServiceProvider,
      Provider<RegisterFacebookService> registerFacebookServiceProvider,
      Provider<ToastHelper> mToastHelperProvider,
      Provider<DiscipleApi> discipleApiProvider,
      Provider<ConfigHelper> googleSignInHelperProvider,
      Provider<UserAccountService> userAccountServiceProvider,
      Provider<LegalDocumentsService> legalDocumentsServiceProvider) {
    return new RegisterUserActivityMembersInjector(membersInjector, registerServiceProvider, registerAnonymousUserServiceProvider, loginServiceProvider, gcmManagerProvider, loginFacebookServiceProvider, registerFacebookServiceProvider, mToastHelperProvider, discipleApiProvider, googleSignInHelperProvider, userAccountServiceProvider, legalDocumentsServiceProvider);
  }
}
