/*
 * Sends a friend request through the API and records a Facebook event once the call returns.
 * Errors passed to deliverError are wrapped in RequestFriendError and pushed through a
 * PublishSubject. Subscribers receive them on the Android main thread via serviceErrorObservable.
 * RequestFriendError reads the Retrofit error body as ErrorResponse and maps its error codes to a
 * user-facing string.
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
import uk.co.valroro.api.request.SendFriendRequestParams
import uk.co.valroro.api.response.SendFriendRequestResponse
import uk.co.valroro.application.FacebookEvents
import uk.co.valroro.model.ErrorResponse
import uk.co.valroro.windowcleanerap.R

class SendFriendRequestService @Inject constructor() : UncachedService<SendFriendRequestResponse, SendFriendRequestParams>() {

  @Inject lateinit var discipleApi: DiscipleApi
  @Inject lateinit var context: Context

  /**
   * A PublishSubject hands each error only to observers already subscribed, so a later subscriber
   * misses earlier errors.
   */
  private var serviceError: Subject<SendFriendRequestService.RequestFriendError,
      SendFriendRequestService.RequestFriendError> = PublishSubject.create()

  fun serviceErrorObservable(): Observable<SendFriendRequestService.RequestFriendError> =
      serviceError.asObservable()
          .observeOn(AndroidSchedulers.mainThread())

  override fun deliverError(retrofitError: RetrofitError?, params: SendFriendRequestParams?) {
    serviceError.onNext(SendFriendRequestService.RequestFriendError(retrofitError, context))
  }

  override fun doWork(data: SendFriendRequestParams): SendFriendRequestResponse {
    val result = discipleApi.sendFriendRequest(data)
    // Runs only after sendFriendRequest returns, so a throwing request sends no event.
    FacebookEvents().sendEvent(FacebookEvents.FRIEND_REQUEST)
    return result
  }

  class RequestFriendError(val errorResponse: RetrofitError?, val context: Context) {
    private val VALUE_IGNORED = "ignored"
    private val VALUE_DISABLED = "disabled"
    private val VALUE_ALREADY_EXISTS = "already_exists"
    private val VALUE_CANNOT_BE_ANONYMOUS = "cannot_be_anonymous"
    private val VALUE_CANNOT_SEND_TO_ITSELF = "cannot_send_to_itself"

    private val KEY_FRIEND_REQUEST = "friend_request"
    private val KEY_USER = "user"
    private val KEY_SENDER = "sender"

    /**
     * True only when the friend_request code is "ignored". A null Retrofit error or body yields a
     * null value and so false.
     */
    fun shouldOpenLanding(): Boolean {
      val errorResponse = this.errorResponse?.getBodyAs(ErrorResponse::class.java) as ErrorResponse?
      val errors = errorResponse?.errors
      val value = errors?.getOrDefault(KEY_FRIEND_REQUEST, "")
      return (VALUE_IGNORED == value)
    }

    /**
     * Codes are checked in order: friend_request codes first, then user, then sender. For example,
     * friend_request "already_exists" with sender "cannot_send_to_itself" still gives the
     * already-exists message.
     */
    fun getMessage(): String {
      val errorResponse = this.errorResponse?.getBodyAs(ErrorResponse::class.java) as ErrorResponse?
      val errors = errorResponse?.errors
      val firstKeyValue = errors?.getOrDefault(KEY_FRIEND_REQUEST, "")
      val userKeyValue = errors?.getOrDefault(KEY_USER, "")
      val senderKeyValue = errors?.getOrDefault(KEY_SENDER, "")

      return when {
        VALUE_IGNORED == firstKeyValue -> {
          context.resources.getString(R.string.user_friend_request_error_ignored)
        }
        VALUE_ALREADY_EXISTS == firstKeyValue -> {
          context.resources.getString(R.string.user_friend_request_error_already_exists)
        }
        VALUE_DISABLED == firstKeyValue -> {
          return context.resources.getString(R.string.user_friend_request_error_disabled)
        }
        VALUE_CANNOT_BE_ANONYMOUS == userKeyValue -> {
          context.resources.getString(R.string.user_friend_request_error_anonymous)
        }
        // Matches whenever the sender code is anything but "cannot_send_to_itself", including when
        // it is missing. The HTTP status then picks the message: 404 or 400, with any other status
        // giving an empty string.
        VALUE_CANNOT_SEND_TO_ITSELF != senderKeyValue -> {
          if (this.errorResponse?.response?.status == 404) {
            context.resources.getString(R.string.user_friend_request_error_404)
          } else if (this.errorResponse?.response?.status == 400) {
            context.resources.getString(R.string.user_friend_request_error_400)
          } else {
            return ""
          }
        }
        else -> {
          context.resources.getString(R.string.user_friend_request_error_itself)
        }
      }
    }
  }
}
