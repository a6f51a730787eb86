/*
 * Changes the display name through DiscipleApi and turns failures into title/message pairs for
 * display. doWork sends the request, copies the account's group list onto the returned user and
 * stores that user through UserHelper before returning the response. Failures go to deliverError,
 * which wraps them in ChangeNameError and pushes them onto a subject that callers read on the main
 * thread through serviceErrorObservable.
 */
package uk.co.valroro.api.service

import android.content.Context

import javax.inject.Inject

import retrofit.RetrofitError

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subjects.Subject

import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.ChangeDisplayNameRequest
import uk.co.valroro.api.response.UserAccountResponse
import uk.co.valroro.helpers.UserHelper
import uk.co.valroro.model.ErrorResponse
import uk.co.valroro.windowcleanerap.R

class ChangeDisplayNameService : BaseService<UserAccountResponse, ChangeDisplayNameRequest>() {
    @Inject lateinit var discipleApi : DiscipleApi
    @Inject lateinit var userHelper : UserHelper
    @Inject lateinit var context : Context

    /**
     * A PublishSubject replays nothing, so only subscribers present when deliverError runs receive
     * that error.
     */
    private var serviceError : Subject<ChangeNameError, ChangeNameError> = PublishSubject.create()
    fun serviceErrorObservable() : Observable<ChangeNameError> = serviceError.asObservable().observeOn(AndroidSchedulers.mainThread())

    class ChangeNameError(val errorResponse: RetrofitError?, val context: Context) {
        private val VALUE_DISPLAY_NAME_UNAVAILABLE = "display_name_change_unavailable"
        private val VALUE_NOT_AVAILABLE = "not_available"
        private val KEY_DISPLAY_NAME = "display_name"
        private val KEY_USER = "user"
        fun getMessage(): Pair<String, String> {
            // With a null errorResponse, or a body without errors, both lookups below are null and
            // the else branch gives the generic pair; a missing key defaults to an empty string,
            // which matches none of the constants.
            val body = errorResponse?.getBodyAs(ErrorResponse::class.java) as ErrorResponse?
            val errors = body?.errors
            val userNameError = errors?.getOrDefault(KEY_USER, "")
            val displayNameError = errors?.getOrDefault(KEY_DISPLAY_NAME, "")

            // Branch order decides overlaps: user is checked before display_name, so user
            // display_name_change_unavailable wins even when display_name is not_available.
            return when {
                VALUE_DISPLAY_NAME_UNAVAILABLE == userNameError -> return Pair(
                        context.getString(R.string.something_wrong),
                        context.getString(R.string.dialog_alert_error_name_change_unavailable))
                VALUE_NOT_AVAILABLE == userNameError -> return Pair(
                        context.getString(R.string.error_message_user_taken),
                        context.getString(R.string.error_message_user_taken_desc))
                VALUE_NOT_AVAILABLE == displayNameError -> return Pair(
                        context.getString(R.string.error_message_user_taken),
                        context.getString(R.string.error_message_user_taken_desc))

                else -> return Pair(context.getString(R.string.something_wrong), context.getString(R.string.error_generic))
            }
        }
    }

    override fun doWork(param: ChangeDisplayNameRequest): UserAccountResponse {
        val response = discipleApi.changeDisplayName(param)
        // Groups come from a second call and are set on the user before updateUser, so the stored
        // user includes them.
        val accessibleGroupIds = discipleApi.accountGroups.groups
        response.user.accessibleGroups = accessibleGroupIds
        userHelper.updateUser(response.user)
        return response
    }

    override fun deliverError(e: RetrofitError?, param: ChangeDisplayNameRequest?) {
        // A null e still yields a ChangeNameError, whose getMessage then returns the generic pair.
        serviceError.onNext(ChangeNameError(e, context))
    }
}
