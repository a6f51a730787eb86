/*
 * Turns strings into Base64 text and back with an AES key that each instance derives from a fixed
 * seed, so any instance reads what another wrote. Encrypt puts a new IV before the cipher text,
 * and decrypt splits that 16-byte prefix off again.
 */
package uk.co.valroro.helpers;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import uk.co.valroro.logging.Logger2;

/**
 * Encrypts the values the app keeps in its preferences (AES-CBC, a fresh IV per value, stored as
 * Base64 of IV and cipher text). Null stays null.
 */
public class StringCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * The seed is the class's own qualified name, so moving or renaming the class changes the key
     * and stored values stop decrypting.
     */
    private static final String KEY_SEED = StringCipher.class.getName();

    private final SecretKeySpec key;

    public StringCipher() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
            // Takes the first 16 of the 32 SHA-256 bytes, which gives an AES-128 key.
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // This copy pads with zeros and already has the IV in front; for example, a 5-byte
            // value pads to 16 cipher bytes, so the result is 32 bytes in all.
            byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null for null, and for a value that was not made by encrypt (it is logged).
     */
    public String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is why the catch below
            // includes that type.
            byte[] bytes = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes fails here with IllegalArgumentException, so it also
            // comes back null.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(bytes, 0, IV_LENGTH));
            return new String(cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Logger2.logException(e);
            return null;
        }
    }
}
