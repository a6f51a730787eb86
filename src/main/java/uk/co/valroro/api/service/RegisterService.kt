package uk.co.valroro.api.service

import javax.inject.Inject
import retrofit.RetrofitError
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import rx.subjects.Subject
import uk.co.valroro.api.DiscipleApi
import uk.co.valroro.api.request.RegisterRequest
import uk.co.valroro.api.response.RegisterResponse
import uk.co.valroro.model.ErrorResponse

/**
 * Registers an account with email and password. Signing in is a separate call (LoginService).
 */
class RegisterService @Inject constructor() : UncachedService<RegisterResponse, RegisterRequest>() {

    @Inject lateinit var discipleApi: DiscipleApi

    /**
     * Failures go here instead of errorObservable, on the main thread; a PublishSubject replays
     * nothing to later subscribers.
     */
    private val serviceError: Subject<RegisterError, RegisterError> = PublishSubject.create()

    fun serviceErrorObservable(): Observable<RegisterError> =
            serviceError.asObservable().observeOn(AndroidSchedulers.mainThread())

    override fun doWork(request: RegisterRequest): RegisterResponse = discipleApi.register(request)

    override fun deliverError(e: RetrofitError?, param: RegisterRequest?) {
        serviceError.onNext(RegisterError(e))
    }

    class RegisterError(val errorResponse: RetrofitError?) {
        /**
         * True when the server refused the email address (taken or invalid), e.g.
         * {"errors": {"email": "not_available"}}: the account may already exist, so the caller
         * tries to sign in with it. A null error or an unreadable body gives false.
         */
        val isEmailError: Boolean
            get() = errorResponse?.let { ErrorResponse.fromRetrofitError(it) }?.errors?.containsKey(KEY_EMAIL) == true

        companion object {
            private const val KEY_EMAIL = "email"
        }
    }
}
