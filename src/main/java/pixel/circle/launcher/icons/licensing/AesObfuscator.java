package pixel.circle.launcher.icons.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stored policy values with AES under a key derived from the salt, the application id and
 * the device id, so values copied from another device or edited by hand do not validate.
 */
public class AesObfuscator {
    /**
     * Part of every plaintext and checked on every read, so changing this string makes all stored
     * values unreadable; ServerManagedPolicy then falls back to its defaults.
     */
    private static final String HEADER = "pixel.circle.launcher.icons.licensing.AesObfuscator-1|";
    /**
     * Encryption and decryption use these same bytes, so changing them makes every stored value
     * fail to decrypt.
     */
    private static final byte[] IV = {
            83, -17, 42, 5, -101, 66, 119, -8, 30, -77, 91, 14, -56, 103, 7, -39
    };
    private final SecretKey secret;

    public AesObfuscator(byte[] salt, String applicationId, String deviceId) {
        try {
            PBEKeySpec spec = new PBEKeySpec(
                    (applicationId + (deviceId == null ? "" : deviceId)).toCharArray(), salt, 1024, 256);
            secret = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(spec).getEncoded(), "AES");
        } catch (GeneralSecurityException e) {
            // A missing algorithm becomes an unchecked exception, so a constructed instance always
            // holds a usable key.
            throw new IllegalStateException(e);
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        // A fresh Cipher is built per call because Cipher objects keep state between calls and are
        // not meant to be shared across threads.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, secret, new IvParameterSpec(IV));
        return c;
    }

    /** Returns Base64 of the encrypted header + key + original. */
    public String obfuscate(String original, String key) {
        try {
            // NO_WRAP keeps the output on one line for storage as a preference string; decoding
            // with DEFAULT also accepts it.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE)
                    .doFinal((HEADER + key + original).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverses obfuscate; throws if the value was not made by this obfuscator for this key. */
    public String unobfuscate(String obfuscated, String key) throws ValidationException {
        String plain;
        try {
            plain = new String(cipher(Cipher.DECRYPT_MODE)
                    .doFinal(Base64.decode(obfuscated, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new ValidationException("Cannot decrypt value");
        }
        String prefix = HEADER + key;
        // A value copied from another preference decrypts fine but fails here; for example, a
        // retryCount value pasted under lastResponse carries the wrong key after the header.
        if (!plain.startsWith(prefix)) {
            throw new ValidationException("Header or key mismatch");
        }
        return plain.substring(prefix.length());
    }
}
