/*
 * Declares the account data operations that callers depend on. Each operation that returns
 * something returns a stream wrapped in Either, so a BasicError and a successful value travel on
 * the same channel.
 */
package uk.co.valroro.disciple.core.repository.account

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.repository.account.model.entity.Account
import uk.co.valroro.disciple.core.repository.account.model.entity.CustomUserField

interface AccountRepository {
    fun loadUser()
    fun getFriendAccount(userId: String): Observable<Either<BasicError, Friend>>
    /**
     * A BehaviorSubject replays its latest item to each new subscriber, so callers get the last
     * known account state at once.
     */
    fun latestUser(): BehaviorSubject<Either<BasicError, Account>>
    fun loadCustomUserFields(): Observable<Either<BasicError, ArrayList<CustomUserField>>>
    fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody?>>
}
