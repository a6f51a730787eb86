/*
 * Holds the API credentials from the server and turns them into request headers or a header map.
 * It persists them in private SharedPreferences, passing each value through StringCipher on the
 * way in and out. save and load hold one static lock, so their preference reads and edits do not
 * run at the same time. load returns null when no secret id is stored, and clear wipes the whole
 * preference file.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.client.Header;

import uk.co.valroro.helpers.StringCipher;
import uk.co.valroro.logging.Logger2;

public class AuthenticationToken {
    /**
     * Static, so every instance's save and the static load synchronize on the same monitor.
     */
    private static final Object lock = new Object();
    protected String expires;
    @SerializedName("secret_id")
    protected String secretId;
    protected String secret;
    @SerializedName("refresh_token")
    protected String refreshToken;

    public AuthenticationToken() {}

    public AuthenticationToken(String secretId, String expires, String secret, String refreshToken) {
        this.secretId = secretId;
        this.expires = expires;
        this.secret = secret;
        this.refreshToken = refreshToken;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecret() {
        return secret;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Adds a fixed revision-number header with value 2 to the two secret headers; asMap below
     * carries only the two secrets.
     */
    public List<Header> asHeaders() {
        return Arrays.asList(new Header("X-Secret-Id", secretId), new Header("X-Secret", secret), new Header("X-Android-Revision-Number", String.valueOf(2)));
    }

    public Map<String, String> asMap() {
        Map<String, String> result = new HashMap<>();
        result.put("X-Secret-Id", secretId);
        result.put("X-Secret", secret);
        return result;
    }

    /**
     * The file is named after this class's fully qualified name, keeping it apart from other
     * stores such as Configuration's.
     */
    private static SharedPreferences getSprefs(Context context) {
        return context.getSharedPreferences(AuthenticationToken.class.getName(), Context.MODE_PRIVATE);
    }

    /**
     * apply updates memory at once and writes to disk asynchronously, unlike clear, which commits
     * synchronously.
     */
    public void save(Context context) {
        Logger2.trace(this);
        synchronized (lock) {
            SharedPreferences.Editor editor = getSprefs(context).edit();
            putString(editor, "secret_id", secretId);
            putString(editor, "expires", expires);
            putString(editor, "secret", secret);
            putString(editor, "refresh_token", refreshToken);
            editor.apply();
        }
    }

    /**
     * Uses a fresh cipher for each value; the editor is returned for chaining, though save does
     * not use the return value.
     */
    private SharedPreferences.Editor putString(SharedPreferences.Editor editor, String key, String value) {
        StringCipher sc = new StringCipher();
        String encryptedValue = sc.encrypt(value);
        return editor.putString(key, encryptedValue);
    }

    public static void clear(Context context) {
        SharedPreferences sprefs = getSprefs(context);
        sprefs.edit().clear().commit();
    }

    /**
     * Only the presence of secret_id decides whether a token exists; a missing other key makes
     * getString return null, and that null is handed to decrypt.
     */
    public static AuthenticationToken load(Context context) {
        Logger2.ensureInitialised();

        AuthenticationToken result;
        synchronized (lock) {
            SharedPreferences sprefs = getSprefs(context);
            if (sprefs.getString("secret_id", null) == null) {
                result = null;
            } else {
                StringCipher sc = new StringCipher();
                result = new AuthenticationToken(
                        sc.decrypt(sprefs.getString("secret_id", null)),
                        sc.decrypt(sprefs.getString("expires", null)),
                        sc.decrypt(sprefs.getString("secret", null)),
                        sc.decrypt(sprefs.getString("refresh_token", null)));
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "AuthenticationToken{" +
                "secretId='" + secretId + '\'' +
                ", expires='" + expires + '\'' +
                ", secret='" + secret + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                '}';
    }
}
