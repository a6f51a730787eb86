/*
 * Wraps the account service calls, converting response objects into account, friend and custom
 * field entities, and turning stream errors into Left values so callers receive failures as data
 * rather than errors. The current user is cached in a replaying subject. loadUser and a successful
 * updateCustomUserValues push into that subject, and latestUser exposes it. All network work is
 * subscribed and observed on the IO scheduler.
 */
package uk.co.valroro.disciple.core.repository.account

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.flatMap
import uk.co.valroro.disciple.core.kernel.map
import uk.co.valroro.disciple.core.kernel.rightOrNull
import uk.co.valroro.disciple.core.kernel.toBasicError
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.converters.AccountConverter
import uk.co.valroro.disciple.core.repository.account.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField
import uk.co.valroro.disciple.core.service.account.AccountService

class AccountRepositoryImpl(val accountService: AccountService) : AccountRepository {

    /**
     * Starts empty, so latestUser subscribers get nothing until the first load or update. After
     * that, each new subscriber immediately receives the most recent account or error.
     */
    private val accountBehaviorSubject: BehaviorSubject<Either<BasicError, Account>> = BehaviorSubject.create()
    /**
     * Hands out the subject itself, not a read-only view.
     */
    override fun latestUser() = accountBehaviorSubject

    override fun loadUser() {
        // The returned subscription is not kept, so the request cannot be cancelled from here. A
        // failure is still pushed to the subject as a Left.
        accountService.getAccount()
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // The loaded account, or the failure as a Left.
                    accountBehaviorSubject.onNext(it.map { AccountConverter.convertAccount(it.user) })
                }
    }

    override fun getFriendAccount(userId: String): Observable<Either<BasicError, Friend>> {
        return accountService.getFriendAccount(userId)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map<Either<BasicError, Friend>> {
                    // A Left from the service, or a null friend from the converter, throws here.
                    // The onErrorReturn below then turns that exception into a Left.
                    val friendResponseDto = it.rightOrNull()!!
                    Either.Right(AccountConverter.convertFriendAccount(friendResponseDto.user)!!)
                }
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
    }

    override fun loadCustomUserFields(): Observable<Either<BasicError, ArrayList<CustomUserField>>> {
        return accountService.getCustomUserFields()
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map {
                    // A Left, including errors already caught above, passes through unchanged.
                    // Only a Right is converted field by field into a new ArrayList.
                    it.flatMap { accountResponseDto ->
                        Either.Right(ArrayList(accountResponseDto.customUserFields.map { AccountConverter.convertCustomUserField(it) }))
                    }
                }
    }

    override fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody?>> {
        return accountService.updateCustomUserValues(values)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                // Reload the account so subscribers receive the updated user
                .flatMap { updateResult -> accountService.getAccount().map { reloaded -> updateResult.flatMap { reloaded } } }
                .map<Either<BasicError, ResponseBody?>> {
                    // If the update failed, its Left is kept and the reloaded account is ignored.
                    // A reload failure or exception also ends as a Left without touching the
                    // subject.
                    it.flatMap { accountResponseDto ->
                        AccountConverter.convertAccount(accountResponseDto.user).apply {
                            accountBehaviorSubject.onNext(Either.Right(this))
                        }
                        // On success the caller receives Right(null) and reads the new account
                        // through latestUser.
                        Either.Right(null)
                    }
                }
                .onErrorReturn { exception -> Either.Left(exception.toBasicError()) }
    }
}
