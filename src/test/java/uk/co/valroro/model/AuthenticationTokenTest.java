/*
 * Round-trips an AuthenticationToken through the app's shared preferences. Nothing loads before a
 * save. After a save, the saved fields load back, and the secret appears in asMap under X-Secret.
 * The stored "secret" entry does not hold the plain secret. After clear, load returns null again.
 */
package uk.co.valroro.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTokenTest {

    @Test
    public void savedCredentialsLoadBackEncryptedAtRestUntilCleared() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AuthenticationToken.load(context));

        // The second field is null, and the save and load still succeed.
        new AuthenticationToken("id-1", null, "s3cret", "refresh-1").save(context);
        AuthenticationToken loaded = AuthenticationToken.load(context);
        assertEquals("id-1", loaded.getSecretId());
        assertEquals("s3cret", loaded.getSecret());
        assertEquals("refresh-1", loaded.getRefreshToken());
        assertEquals("s3cret", loaded.asMap().get("X-Secret"));
        // Reads the raw preference file named after the class; the plain secret must not appear in
        // what it stores.
        String stored = context.getSharedPreferences(AuthenticationToken.class.getName(), Context.MODE_PRIVATE).getString("secret", null);
        assertFalse(stored.contains("s3cret"));

        AuthenticationToken.clear(context);
        assertNull(AuthenticationToken.load(context));
    }
}
