/*
 * Turns a Base64 X.509 RSA public key into a PublicKey and checks SHA1withRSA signatures over
 * UTF-8 text. Any failure becomes null or false instead of an exception.
 */
package pixel.circle.launcher.icons.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The Play answers (licence and purchases) are signed with SHA1withRSA; the app holds the public
 * key in Base64.
 */
public class Security {
    /** The key, or null when the text does not decode into one: then nothing verifies. */
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        // Bad Base64, a wrong key format or a missing algorithm all land in the catch.
        try {
            return KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(encodedPublicKey, Base64.DEFAULT)));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean verify(PublicKey key, String signedData, String signature) {
        try {
            Signature s = Signature.getInstance("SHA1withRSA");
            // A null key makes initVerify throw, and the catch turns that into false.
            s.initVerify(key);
            // The bytes must be exactly those that were signed, which is why IabHelper passes the
            // raw purchase JSON.
            s.update(signedData.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
