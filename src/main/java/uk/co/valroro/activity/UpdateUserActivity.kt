package uk.co.valroro.activity

import android.os.Bundle
import retrofit.RetrofitError
import rx.functions.Action1
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.service.CompleteOnboardingService
import uk.co.valroro.api.service.CustomFieldsService
import uk.co.valroro.api.service.GetMailingListService
import uk.co.valroro.api.service.UpdateUserAccountService
import uk.co.valroro.application.DiscipleApplication
import uk.co.valroro.helpers.DeepLinkHandler
import uk.co.valroro.helpers.ProfileNavigator
import uk.co.valroro.model.CustomUserFields
import uk.co.valroro.model.CustomValue
import uk.co.valroro.model.User
import uk.co.valroro.ui.common.TitleFormatter
import uk.co.valroro.windowcleanerap.R

/**
 * Onboarding step of a signed-in user who has not finished it (ProfileNavigator.startOnboarding):
 * the user fills in the app's profile fields; saving them marks onboarding as completed and goes
 * on as after a sign-in.
 */
class UpdateUserActivity : EditProfileActivity() {

    lateinit var mailingListService: GetMailingListService
    lateinit var deepLinkHandler: DeepLinkHandler
    lateinit var updateUserAccountService: UpdateUserAccountService
    lateinit var api: DiscipleApi
    lateinit var customFields: CustomFieldsService
    lateinit var completeOnboarding: CompleteOnboardingService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EditProfileActivity's inject call only fills its own fields.
        DiscipleApplication.getComponent().inject(this)
        setToolbarTitle(TitleFormatter.formatTitle(getString(R.string.update_user_title)))
    }

    override fun onResume() {
        super.onResume()
        subscribeService(customFields, Action1<CustomUserFields> { fields ->
            val values = ArrayList<CustomValue?>(userSession.getCurrentUser()?.customUserValues ?: ArrayList<CustomValue>())
            setCustomFields(values, ArrayList(fields.customUserFields))
        })
        subscribeService(completeOnboarding, Action1<User> { user -> onOnboardingCompleted(user) })
        subscribeObservable(completeOnboarding.errorObservable(), Action1<RetrofitError> { onSaveFailed() })
        customFields.update()
    }

    /**
     * At onboarding the fields only have to be valid; the user may keep what is there.
     */
    override fun validate() {
        getSaveButton().isEnabled = areFieldsValid()
    }

    /**
     * The profile fields are saved: onboarding is completed next.
     */
    override fun onSaved() {
        setLoading(true)
        completeOnboarding.update()
    }

    private fun onOnboardingCompleted(user: User) {
        setLoading(false)
        navigator.continueWithUser(user, intent.getStringExtra(ProfileNavigator.EXTRA_AVATAR_URL))
        finish()
    }
}
