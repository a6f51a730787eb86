/*
 * Wraps the Retrofit account endpoints so that callers receive Either values. Every successful
 * response is wrapped in Right. In getAccount, getFriendAccount and updateCustomUserValues, a
 * stream error becomes a Left BasicError emitted as a normal item. Nothing is cached, so each call
 * issues a fresh request.
 */
package uk.co.valroro.disciple.backend.service.account

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.Either.Left
import uk.co.valroro.disciple.core.kernel.Either.Right
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.AccountService
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

class AccountServiceImpl(val retrofit: AccountServiceRetrofit) : AccountService {

    /**
     * The explicit type argument widens Right(it) to the full Either type, which lets a Left be
     * returned alongside it.
     */
    override fun getCustomUserFields(): Observable<Either<BasicError, CustomUserFieldsDto>> =
        retrofit.customUserFields()
            .map<Either<BasicError, CustomUserFieldsDto>> { Right(it) }

    override fun getAccount(): Observable<Either<BasicError, AccountResponseDto>> =
        retrofit.getAccount()
            .map<Either<BasicError, AccountResponseDto>> { Right(it) }
            .onErrorReturn { Left(BasicError(-1, it.localizedMessage ?: "", it)) }

    override fun getFriendAccount(userId: String): Observable<Either<BasicError, FriendResponseDto>> =
        retrofit.getFriendAccount(userId)
            .map<Either<BasicError, FriendResponseDto>> { Right(it) }
            .onErrorReturn { Left(BasicError(-1, it.localizedMessage ?: "", it)) }

    override fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody>> =
        retrofit.updateCustomUserValues(values)
            .map<Either<BasicError, ResponseBody>> { Right(it) }
            .onErrorReturn { Left(BasicError(-1, it.localizedMessage ?: "", it)) }
}
