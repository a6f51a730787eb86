/*
 * Declares the account calls: the user's own account, a friend's account by id, and reading or
 * updating custom user fields. Each call returns an RxJava Observable of an Either holding a
 * BasicError or the result.
 */
package uk.co.valroro.disciple.core.service.account

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.ResponseBody
import uk.co.valroro.disciple.core.kernel.Either
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto

interface AccountService {

	fun getAccount(): Observable<Either<BasicError, AccountResponseDto>>

	fun getFriendAccount(userId: String): Observable<Either<BasicError, FriendResponseDto>>

	fun getCustomUserFields(): Observable<Either<BasicError, CustomUserFieldsDto>>

	/**
	 * Values are sent as a Gson JsonObject, and the raw response body is returned without
	 * decoding.
	 */
	fun updateCustomUserValues(values: JsonObject): Observable<Either<BasicError, ResponseBody>>

}
