/*
 * Runs a sign-up and log-in screen that offers email and password, Facebook, Google and an
 * anonymous password-only account. onCreate finds the views, wires the buttons and picks
 * registration or login mode; setupRegistration and setupLogin then switch the same views between
 * the two modes and rebind the main button. Each flow hands a request to an injected service, and
 * subscribeServices chains the results: registration leads to login, login to startupService, and
 * startup to a legal-document update and then the profile screen. A failed Facebook login falls
 * back to Facebook registration, which then retries the login. credentialsMode records which
 * button started the flow and decides at the end where the avatar URL comes from, while the
 * progress overlay is shown when a request is sent and hidden on errors or when leaving for the
 * profile.
 */
package uk.co.valroro.activity.startup

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.appevents.AppEventsConstants
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

import javax.inject.Inject

import org.apache.commons.lang3.StringEscapeUtils
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textColor

import uk.co.valroro.activity.BaseActionBarActivity
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.LegalDocumentUpdateRequest
import uk.co.valroro.api.request.LoginFacebookRequest
import uk.co.valroro.api.request.LoginParams
import uk.co.valroro.api.request.RegisterAnonymousUserRequest
import uk.co.valroro.api.request.RegisterFacebookRequest
import uk.co.valroro.api.request.RegisterRequest
import uk.co.valroro.api.service.LegalDocumentsService
import uk.co.valroro.api.service.LoginFacebookService
import uk.co.valroro.api.service.LoginService
import uk.co.valroro.api.service.RegisterAnonymousUserService
import uk.co.valroro.api.service.RegisterFacebookService
import uk.co.valroro.api.service.RegisterService
import uk.co.valroro.api.service.UserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.application.FacebookEvents
import uk.co.valroro.application.GcmManager
import uk.co.valroro.helpers.BackgroundBlurHelper
import uk.co.valroro.helpers.DialogHelper
import uk.co.valroro.helpers.FacebookHelper
import uk.co.valroro.helpers.GoogleSignInHelper
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.helpers.ToastHelper
import uk.co.valroro.logging.Logger2
import uk.co.valroro.model.ErrorResponse
import uk.co.valroro.model.User
import uk.co.valroro.network.ConnectivityChecker
import uk.co.valroro.ui.common.RequestCode
import uk.co.valroro.validation.FormValidator
import uk.co.valroro.windowcleanerap.R

/**
 * Registration and login screen.
 * <p/>
 * Handles logging in and registering via email, Facebook or Google.
 */
class RegisterUserActivity : BaseActionBarActivity() {

    /**
     * Created in onCreate; facebookRegister does nothing while it is null, and onActivityResult
     * forwards every result to it so the Facebook callback registered in facebookRegister fires.
     */
    private var callbackManager: CallbackManager? = null
    private lateinit var emailEditText: EditText
    private lateinit var passwordEditText: EditText
    private lateinit var signInButton: TextView
    private lateinit var logInButton: TextView
    private lateinit var progressBarContainer: RelativeLayout
    /**
     * Set only when an email registration fails with an email error and a login with the same
     * fields is attempted instead; the login error handler reads it, resets it and shows a
     * register-specific message in place of the 403 one.
     */
    private var loginFromRegister = false
    /**
     * Listener that ignores all focus changes; it is attached to both text fields.
     */
    private val focusChangeListener = View.OnFocusChangeListener { _, _ -> }
    /**
     * Set by the Facebook login callback; its token is reused for the login request, the
     * registration fallback, the retry after registration and the Graph request that builds the
     * avatar URL.
     */
    private var accessToken: AccessToken? = null
    /**
     * Passed as the name in RegisterFacebookRequest when a Facebook login fails and registration
     * is attempted.
     */
    private var facebookName: String? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Filled from the Google sign-in result in onActivityResult and used as the avatar only when
     * credentialsMode is gmail.
     */
    private var googleAvatarUrl: String? = null
    /**
     * Current screen mode: true after setupRegistration, false after setupLogin. It selects the
     * background, the back-button behaviour and, negated, tells the Google helper that the attempt
     * is a login.
     */
    var isRegistration = false
    /**
     * Copied from the menu configuration in onCreate; when false the screen stays in login mode
     * and back leaves the app.
     */
    var isRegistrationEnabled = true

    /**
     * Overwritten by whichever button starts a flow, with email as the default;
     * continueToNextActivityForSelectedProvider switches on it once startup succeeds.
     */
    var credentialsMode = CredentialsMode.email
    /**
     * Text under the password field: the minimum-length hint in registration mode, and a tappable
     * forgotten-password link in login mode.
     */
    private lateinit var passwordSubTest: TextView

    private lateinit var backgroundImage: ImageView
    private lateinit var backgroundOverlayImage: ImageView
    private lateinit var createAnonymousUser: TextView

    private lateinit var loginRegisterTitle: TextView
    private lateinit var facebookRegisterButton: LinearLayout
    private lateinit var facebookRegisterButtonText: TextView
    private lateinit var googleRegisterButton: LinearLayout
    private lateinit var googleRegisterButtonText: TextView
    private lateinit var emailContainer: LinearLayout
    private lateinit var emailLabel: TextView
    private lateinit var passwordContainer: LinearLayout
    private lateinit var passwordLabel: TextView
    private lateinit var passwordTextInput: TextInputLayout

    @Inject
    lateinit var legalDocumentsService: LegalDocumentsService
    @Inject
    lateinit var registerService: RegisterService
    @Inject
    lateinit var registerAnonymousUserService: RegisterAnonymousUserService
    @Inject
    lateinit var loginService: LoginService
    @Inject
    lateinit var gcmManager: GcmManager
    @Inject
    lateinit var loginFacebookService: LoginFacebookService
    @Inject
    lateinit var registerFacebookService: RegisterFacebookService
    @Inject
    lateinit var mToastHelper: ToastHelper
    @Inject
    lateinit var discipleApi: DiscipleApi
    @Inject
    lateinit var googleSignInHelper: GoogleSignInHelper
    @Inject
    lateinit var userAccountService: UserAccountService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before any @Inject field is read, including googleSignInHelper used
        // further down in this method.
        DiscipleApplication.getComponent().inject(this)
        setContentView(R.layout.activity_register_user)

        callbackManager = FacebookHelper.initCallbackManager(this)
        isRegistrationEnabled = navMenuConfiguration.registrationEnabled

        // Registration is the starting mode whenever it is enabled; this has to be set before
        // setupBackgroundBlur, which reads isRegistration.
        isRegistration = isRegistrationEnabled

        backgroundImage = findViewById<View>(uk.co.valroro.disciple.R.id.register_background_image_blurred) as ImageView
        backgroundOverlayImage = findViewById<View>(uk.co.valroro.disciple.R.id.register_background_image_overlay) as ImageView

        createAnonymousUser = findViewById<View>(uk.co.valroro.disciple.R.id.create_anonymous_user) as TextView

        loginRegisterTitle = findViewById<View>(uk.co.valroro.disciple.R.id.login_register_title) as TextView

        facebookRegisterButton = findViewById<View>(uk.co.valroro.disciple.R.id.facebook_register_button) as LinearLayout
        facebookRegisterButtonText = findViewById<View>(uk.co.valroro.disciple.R.id.facebook_register_button_text) as TextView

        googleRegisterButton = findViewById<View>(uk.co.valroro.disciple.R.id.google_register) as LinearLayout
        googleRegisterButtonText = findViewById<View>(uk.co.valroro.disciple.R.id.google_register_text) as TextView

        emailContainer = findViewById<View>(uk.co.valroro.disciple.R.id.reg_email_container) as LinearLayout
        emailLabel = findViewById<View>(uk.co.valroro.disciple.R.id.reg_email_label) as TextView
        emailEditText = findViewById<View>(uk.co.valroro.disciple.R.id.reg_email) as EditText
        passwordContainer = findViewById<View>(uk.co.valroro.disciple.R.id.reg_password_container) as LinearLayout
        passwordLabel = findViewById<View>(uk.co.valroro.disciple.R.id.reg_password_label) as TextView
        passwordEditText = findViewById<View>(uk.co.valroro.disciple.R.id.reg_password) as EditText
        passwordSubTest = findViewById<View>(uk.co.valroro.disciple.R.id.password_sub_text) as TextView
        signInButton = findViewById<View>(uk.co.valroro.disciple.R.id.sign_up_p_sign_up_button) as TextView
        logInButton = findViewById<View>(uk.co.valroro.disciple.R.id.sign_up_p_log_in_button) as TextView
        progressBarContainer = findViewById<View>(uk.co.valroro.disciple.R.id.progress_bar_container) as RelativeLayout
        passwordTextInput = findViewById<View>(uk.co.valroro.disciple.R.id.password_text_input) as TextInputLayout

        passwordEditText.onFocusChangeListener = focusChangeListener
        emailEditText.onFocusChangeListener = focusChangeListener

        // Tapping a label or its container moves focus into the matching field, so the whole row
        // acts as the input.
        emailLabel.onClick { emailEditText.requestFocus() }
        emailContainer.onClick { emailEditText.requestFocus() }
        passwordLabel.onClick { passwordEditText.requestFocus() }
        passwordContainer.onClick { passwordEditText.requestFocus() }

        facebookRegisterButton.onClick {
            // The mode is recorded before the network check, so it changes even when the device is
            // offline and nothing is sent.
            credentialsMode = CredentialsMode.facebook
            if (checkNetworkAndShowError()) facebookRegister()
        }

        googleRegisterButton.onClick {
            credentialsMode = CredentialsMode.gmail
            // The mode is set first; sign-in starts only when the helper reports Google sign-in as
            // available.
            if ((googleSignInHelper.isGoogleSignInAvailable(this@RegisterUserActivity))) {
                googleSignIn()
            }
        }

        logInButton.onClick {
            setupLogin()
        }

        createAnonymousUser.onClick {
            // Both checks are stored in vals before the condition, so they are not
            // short-circuited: the offline toast and the password validation error can both appear
            // on one tap.
            val isNetwork = checkNetworkAndShowError()
            val isValid = FormValidator.validatePassword(passwordEditText)
            if (isNetwork && isValid) {
                registerAnonymousUserService.update(RegisterAnonymousUserRequest(passwordEditText.text.toString()))
                showLoading()
            }
        }

        // INVISIBLE rather than GONE keeps the buttons' space in the layout when a provider is
        // unavailable.
        facebookRegisterButton.visibility = if (FacebookHelper.isLoginEnabled(this)) View.VISIBLE else View.INVISIBLE
        googleRegisterButton.visibility = if (googleSignInHelper.isGoogleSignInAvailable(this)) View.VISIBLE else View.INVISIBLE

        // Builds the Google client before the mode setup, so it exists before the user can tap the
        // Google button.
        setupGoogleSignIn()
        setupBackgroundBlur()

        if (isRegistrationEnabled) {
            setupRegistration()
        } else {
            setupLogin()
        }
    }

    /**
     * Chooses the background image, overlay colour and opacity resource for the current mode. It
     * is only called from onCreate, so later switches between login and registration keep the
     * first background.
     */
    private fun setupBackgroundBlur() {
        val backgroundImageID = if (isRegistration) R.drawable.ref_register_background else R.drawable.ref_welcome_signin_background
        val overlayColorID = if (isRegistration) R.color.ref_register_overlay_color else R.color.ref_welcome_signin_overlay_color

        val percentageID = if (isRegistration) R.integer.ref_register_overlay_color_opacity_percent else R.integer.ref_welcome_signin_overlay_color_opacity_percent

        BackgroundBlurHelper.applyBackground(this, backgroundImageID, overlayColorID, percentageID, backgroundImage, backgroundOverlayImage)
    }

    private fun setupRegistration() {
        isRegistration = true
        passwordSubTest.text = getString(R.string.minimum_eight_characters)
        // Clears the forgotten password action set up for login
        passwordSubTest.onClick { }

        loginRegisterTitle.text = getString(R.string.sign_up_label)

        emailEditText.hint = getString(R.string.sign_up_email_hint)
        passwordEditText.hint = getString(R.string.sign_up_password_hint)

        emailEditText.error = null
        passwordEditText.error = null

        // Buttons take their colours from resources, and setupLogin sets the alternative pair on
        // the same button.
        signInButton.background = resources.getDrawable(R.color.ref_register_button_background)
        signInButton.textColor = resources.getColor(R.color.ref_register_button_text_color)

        facebookRegisterButtonText.text = getString(R.string.sign_up_with_facebook)
        googleRegisterButtonText.text = getString(R.string.sign_up_with_google)
        // The log-in button is shown only in registration mode, giving the user a way to switch;
        // setupLogin hides it.
        logInButton.setVisibility(View.VISIBLE)
        signInButton.text = getString(R.string.register_signup)
        // Rebinding the main button is what actually switches it from logging in to registering.
        signInButton.setOnClickListener(View.OnClickListener {
            performRegister()
        })
    }

    /**
     * Puts the same views into login mode; it is reached from the log-in button, from onCreate
     * when registration is disabled, and is undone by back when registration is enabled.
     */
    private fun setupLogin() {
        isRegistration = false
        // Hints are emptied here, and setupRegistration sets them again.
        emailEditText.hint = ""
        passwordEditText.hint = ""
        loginRegisterTitle.text = getString(R.string.com_facebook_loginview_log_in_button)

        passwordSubTest.text = getString(R.string.login_forgotten_password)
        passwordSubTest.onClick {
            // Opens the forgotten-password screen with a null argument, so the entered email is
            // not passed on.
            ProfileNavigator(this@RegisterUserActivity).openForgotPassword(null)
        }

        emailEditText.error = null
        passwordEditText.error = null

        signInButton.text = getString(R.string.sign_up_p_log_in)
        signInButton.background = resources.getDrawable(R.color.ref_signin_login_button_background)
        signInButton.textColor = resources.getColor(R.color.ref_signin_login_button_text_color)

        facebookRegisterButtonText.text = getString(R.string.log_in_with_facebook)
        googleRegisterButtonText.text = getString(R.string.log_in_with_google)
        // Hidden because the screen is already in login mode; setupRegistration makes it visible
        // again.
        logInButton.visibility = View.INVISIBLE
        signInButton.setOnClickListener { performLogin() }
    }

    private fun performRegister() {
        credentialsMode = CredentialsMode.email

        // Both validators run before the condition, so both fields can show their errors on one
        // tap.
        val isEmailValid = FormValidator.validateEmail(emailEditText)
        val isPasswordValid = FormValidator.validatePassword(passwordEditText)

        if (isEmailValid && isPasswordValid) {
            val email = emailEditText.text.toString()
            val password = passwordEditText.text.toString()
            val configuration = configurationService.latestConfiguration
            // A missing legal document is sent as version 0.
            val termsConditionsVersion = configuration.legal.termsConditions?.version ?: 0
            val privacyPolicyVersion = configuration.legal.privacyPolicy?.version ?: 0
            // escapeJava is applied to both values, so a password a"b is sent as a\"b and a
            // backslash is doubled; performLogin and the post-registration login use the same
            // escaping so the credentials match.
            registerService.update(
                RegisterRequest(
                    StringEscapeUtils.escapeJava(email),
                    StringEscapeUtils.escapeJava(password),
                    termsConditionsVersion,
                    privacyPolicyVersion
                )
            )
            // The overlay stays visible until an error handler or continueToNextActivity hides it.
            showLoading()
        }
    }

    /**
     * Also invoked by the registration error handler with loginFromRegister set, which changes how
     * its failure is reported.
     */
    private fun performLogin() {
        credentialsMode = CredentialsMode.email

        val isEmailValid = FormValidator.validateEmail(emailEditText)
        val isPasswordValid = FormValidator.validatePassword(passwordEditText)

        if (isEmailValid && isPasswordValid) {

            val email = emailEditText.text.toString()
            val password = passwordEditText.text.toString()
            val loginParams = LoginParams(StringEscapeUtils.escapeJava(email), StringEscapeUtils.escapeJava(password))
            loginService.update(loginParams)
            showLoading()
        }
    }

    private fun setupGoogleSignIn() {
        if (googleSignInHelper.isGoogleSignInAvailable(this)) {
            // The web client id string is looked up by name at runtime and requested as the
            // ID-token audience, together with email and profile scopes.
            val defaultWebClientIdResId = resources.getIdentifier("default_web_client_id", "string", packageName)
            val webClientId = getString(defaultWebClientIdResId)
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Scope(Scopes.PROFILE), Scope(Scopes.EMAIL))
                    .requestIdToken(webClientId)
                    .build()

            // enableAutoManage ties the client's connection to this activity's lifecycle; the
            // empty listener ignores connection failures.
            mGoogleApiClient = GoogleApiClient.Builder(this)
                    .enableAutoManage(this) { }
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build()
        }
    }

    /**
     * Stops auto-management and disconnects only when a client exists and is connected.
     */
    private fun destroyGoogleSignin() {
        if (googleSignInHelper.isGoogleSignInAvailable(this)) {
            val googleApiClient = mGoogleApiClient
            if (googleApiClient != null && googleApiClient.isConnected()) {
                googleApiClient.stopAutoManage(this)
                googleApiClient.disconnect()
            }
        }
    }

    /**
     * Called from every onResume. Each handler below moves the flow one step, so the success path
     * for email is register, then login, then startup, then legal update and navigation.
     */
    private fun subscribeServices() {
        subscribeService(registerService) { registerResponse ->
            val user = registerResponse.user
            FacebookEvents(user).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)

            // Credentials are read again from the fields at response time, so the user must not
            // change them while the request is running.
            val email = emailEditText.text.toString()
            val password = passwordEditText.text.toString()
            val loginParams = LoginParams(StringEscapeUtils.escapeJava(email), StringEscapeUtils.escapeJava(password))
            loginService.update(loginParams)
        }

        // Only an email error is acted on: it is treated as an existing account and a login with
        // the same fields is tried. Other errors just hide the overlay.
        subscribeObservable(registerService.serviceErrorObservable()) { error ->
            hideLoading()
            if (error.isEmailError) {
                loginFromRegister = true
                performLogin()
            }
        }

        // A successful login only triggers startupService; navigation waits for the startup
        // response.
        subscribeService(loginService) { loginResponse ->
            startupService.update()
        }

        subscribeService(startupService) { startupResponse ->
            updateLegalAndContinue(startupResponse.user!!)
        }

        // The order of checks matters: a login made after a failed registration gets its own
        // message, and otherwise only status 403 marks the email field. In every case the overlay
        // is hidden and a generic toast is shown.
        subscribeObservable(loginService.errorObservable()) { error ->
            val response = error.response
            if (loginFromRegister) {
                loginFromRegister = false
                emailEditText.error = emailEditText.resources.getString(R.string.error_message_login_from_register)
                emailEditText.requestFocus()
            } else if (response != null) {
                when (response.status) {
                    403 -> {
                        emailEditText.error = emailEditText.resources.getString(R.string.error_message_login)
                        emailEditText.requestFocus()
                    }
                }
            }
            hideLoading()
            Toast.makeText(this@RegisterUserActivity, getString(R.string.login_email_failed), Toast.LENGTH_LONG).show()
        }

        subscribeService(loginFacebookService) { loginResponse ->
            gcmManager.register(this@RegisterUserActivity, object : GcmManager.GcmManagerListener {
                override fun onSuccess() {
                    startupService.update()
                }

                override fun onFailure() {
                    startupService.update()
                }
            })
        }

        // Any Facebook login error is treated as an unregistered account, so registration is
        // attempted with the stored name, the token and the current legal versions, with 0 for any
        // that are missing.
        subscribeObservable(loginFacebookService.errorObservable()) { error ->
            Logger2.log("Facebook account not registered yet... trying to register")
            val configuration = configurationService.latestConfiguration
            val termsConditionsVersion = configuration.legal.termsConditions?.version ?: 0
            val privacyPolicyVersion = configuration.legal.privacyPolicy?.version ?: 0
            val registerFacebookRequest = RegisterFacebookRequest(facebookName, accessToken?.token, termsConditionsVersion, privacyPolicyVersion)
            registerFacebookService.update(registerFacebookRequest)
        }

        subscribeService(registerFacebookService) { registerResponse ->
            loginFacebookService.update(LoginFacebookRequest(accessToken?.token))
        }

        subscribeObservable(registerFacebookService.errorObservable()) { error ->
            hideLoading()

            val response = error.response
            // Errors without a response, or with a status other than 400, only hide the overlay.
            if (response == null || response.status != 400) {
                return@subscribeObservable
            }
            val errorResponse = ErrorResponse.fromRetrofitError(error)
            // The errors map is checked first for a Facebook token without an email, then for an
            // email already in use; any other 400 shows the generic server message.
            if (errorResponse != null && errorResponse.errors["facebook_token"] == "email_not_available") {
                mToastHelper.makeToast(this@RegisterUserActivity, getString(R.string.facebook_register_email_missing), true, false).show()
            } else if (errorResponse != null && errorResponse.errors["email"] == "not_available") {
                mToastHelper.makeToast(this@RegisterUserActivity, getString(R.string.email_already_taken), true, false).show()
            } else {
                mToastHelper.makeToast(this@RegisterUserActivity, getString(R.string.error_message_login_server), false, false).show()
            }
        }

        // The anonymous account only produces a toast and hides the overlay; it does not continue
        // to startup.
        subscribeService(registerAnonymousUserService) { registerResponse ->
            Toast.makeText(this@RegisterUserActivity, "Anonymous user registered: " + registerResponse.user.displayName, Toast.LENGTH_SHORT).show()
            hideLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions are made again on every resume, not only once in onCreate.
        subscribeServices()
    }

    override fun onBackPressed() {
        // In login mode with registration enabled, back returns to registration; otherwise
        // finishAffinity closes this activity and those below it in the task.
        if (isRegistrationEnabled && !isRegistration) {
            setupRegistration()
        } else {
            finishAffinity()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyGoogleSignin()
    }

    /**
     * Registers the callback on the shared LoginManager on every tap and then starts the Facebook
     * login; the result comes back through onActivityResult and callbackManager.
     */
    private fun facebookRegister() {
        if (callbackManager == null) {
            return
        }
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                accessToken = loginResult.accessToken
                // The overlay appears only after Facebook returns a token, not when the button is
                // tapped.
                showLoading()
                loginFacebookService.update(LoginFacebookRequest(accessToken?.token))
            }

            override fun onCancel() {
                Logger2.log("User cancelled!")
                hideLoading()
                mToastHelper.makeToast(this@RegisterUserActivity, getString(R.string.facebook_login_or_register_user_cancelled), true, true).show()
            }

            override fun onError(error: FacebookException) {
                hideLoading()
                mToastHelper.makeToast(this@RegisterUserActivity, getString(R.string.error_message_login_server), false, false).show()
            }
        })
        FacebookHelper.loginWithPermissions(this)
    }

    /**
     * Returns true when a connection exists or is being made; otherwise shows a toast and returns
     * false.
     */
    private fun checkNetworkAndShowError(): Boolean {
        val isNetworkAvailable = ConnectivityChecker.isConnectedOrConnecting(this)
        if (!isNetworkAvailable) Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        return isNetworkAvailable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to Facebook first; after that the Google-specific handling runs.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // The request code is the ordinal of GOOGLE_SIGN_IN, which matches the code googleSignIn
        // starts with; the photo URL becomes null if any part of the result is missing.
        if (requestCode == RequestCode.GOOGLE_SIGN_IN.ordinal) {
            googleAvatarUrl = Auth.GoogleSignInApi.getSignInResultFromIntent(data)?.signInAccount?.photoUrl?.toString()
        }
        if (googleSignInHelper.isGoogleSignInAvailable(this)) {
            // The last argument is true in login mode, telling the helper the attempt is a login
            // rather than a registration.
            googleSignInHelper.handleActivityResult(requestCode, resultCode, data, this, !isRegistration, object : GoogleSignInHelper.GoogleSignInCallback {
                override fun onUserReceived(user: User) { }
                override fun onSignedIn() {
                    Logger2.clear()
                    // A successful Google sign-in joins the shared path through startupService.
                    startupService.update()
                }

                override fun onFailed() {
                    Logger2.clear()
                    hideLoading()
                    DialogHelper.getDialogInstance(R.string.something_wrong, R.string.something_wrong_body, this@RegisterUserActivity)
                }

                override fun onEmailTaken() {
                    Logger2.clear()
                    hideLoading()
                    Toast.makeText(this@RegisterUserActivity, "Email address already taken.", Toast.LENGTH_SHORT).show()
                    if (googleSignInHelper.isGoogleSignInAvailable(this@RegisterUserActivity)) {
                        // Signs out of the Google account on this client after the email clash is
                        // reported.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                    }
                }

                override fun onCancelled() {
                    Logger2.clear()
                    hideLoading()
                }
            })
        }
    }


    /**
     * Shows the overlay and starts the sign-in activity; the outcome comes back in
     * onActivityResult.
     */
    fun googleSignIn() {
        if (googleSignInHelper.isGoogleSignInAvailable(this)) {
            showLoading()
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient)
            startActivityForResult(signInIntent, RequestCode.GOOGLE_SIGN_IN.ordinal)
        }
    }

    /**
     * Sends the current legal versions, which may be null here, unlike the 0 defaults used in the
     * register requests. Navigation then starts straight away without waiting for the update.
     */
    private fun updateLegalAndContinue(user: User) {
        val configuration = configurationService.latestConfiguration
        val privacyPolicyVersion = configuration?.legal?.privacyPolicy?.version
        val termsOfServiceVersion = configuration?.legal?.termsConditions?.version

        if (sendTCPPData) {
            legalDocumentsService.update(LegalDocumentUpdateRequest(privacyPolicyVersion, termsOfServiceVersion))
        }

        continueToNextActivityForSelectedProvider(user)
    }

    /**
     * Picks the avatar URL for the provider that started the flow: the stored Google photo, the
     * user's thumbnail for email, or a Facebook picture.
     */
    private fun continueToNextActivityForSelectedProvider(user: User) {
        when (credentialsMode) {
            CredentialsMode.gmail -> {
                val avatarUrl = googleAvatarUrl
                continueToNextActivity(user, avatarUrl)
            }
            CredentialsMode.email -> {
                val avatarUrl = user.thumbnailUrl
                continueToNextActivity(user, avatarUrl)
            }
            CredentialsMode.facebook -> {
                // For Facebook, navigation waits for an asynchronous Graph call; only the returned
                // id is used, to build a large-picture URL for that id.
                val request = GraphRequest.newMeRequest(accessToken, { jsonObject, response ->
                    val avatarUrl = "https://graph.facebook.com/" + jsonObject.opt("id") + "/picture?type=large"
                    continueToNextActivity(user, avatarUrl)
                })
                val parameters = Bundle()
                parameters.putString("fields", "id,name,email")
                request.parameters = parameters
                request.executeAsync()
            }
        }
    }

    /**
     * The single exit point of every successful flow: hides the overlay and opens the profile
     * screen with the chosen avatar.
     */
    private fun continueToNextActivity(user : User, avatarUrl: String?) {
        helper.clear()
        hideLoading()
        ProfileNavigator(this@RegisterUserActivity).openProfile(user, avatarUrl)
    }

    protected fun showLoading() {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        progressBarContainer.visibility = RelativeLayout.VISIBLE
    }

    protected fun hideLoading() {
        progressBarContainer.visibility = RelativeLayout.GONE
    }

    /**
     * Left empty, so this screen shows no live-stream banner.
     */
    override fun showLiveStreamBanner(liveNow: Boolean) {
    }

    companion object {
        /**
         * Constant true, so updateLegalAndContinue always sends the legal update.
         */
        val sendTCPPData = true
    }
}
