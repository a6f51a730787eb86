/*
 * Puts AccountServiceImpl over an anonymous AccountServiceRetrofit whose four calls all fail with
 * IOException. It records which service methods turn that failure into an Either.Left value and
 * which let it reach onError unchanged.
 */
package uk.co.valroro.disciple.backend.service.account;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import uk.co.valroro.disciple.core.kernel.Either;
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto;
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto;
import uk.co.valroro.disciple.core.service.account.dto.FriendResponseDto;

public class AccountServiceImplTest {

    /**
     * Every call fails, so any value the test sees comes from AccountServiceImpl's own error
     * handling.
     */
    private final AccountServiceImpl service = new AccountServiceImpl(new AccountServiceRetrofit() {
        @Override public Observable<AccountResponseDto> getAccount() { return Observable.error(new IOException("down")); }
        @Override public Observable<FriendResponseDto> getFriendAccount(String id) { return Observable.error(new IOException("down")); }
        @Override public Observable<CustomUserFieldsDto> customUserFields() { return Observable.error(new IOException("down")); }
        @Override public Observable<ResponseBody> updateCustomUserValues(JsonObject values) { return Observable.error(new IOException("down")); }
    });

    @Test
    public void accountFailuresBecomeLeftButCustomFieldFailuresReachOnError() {
        // getAccount emits one Left and then completes normally, with no error signal.
        service.getAccount().test().assertValue(either -> either instanceof Either.Left).assertComplete();
        service.getFriendAccount("5").test().assertValue(either -> either instanceof Either.Left);
        service.updateCustomUserValues(new JsonObject()).test().assertValue(either -> either instanceof Either.Left);
        // Custom fields differ: no value is emitted and the IOException reaches onError, so
        // callers of getCustomUserFields must handle the error themselves.
        service.getCustomUserFields().test().assertNoValues().assertError(IOException.class);
    }
}
