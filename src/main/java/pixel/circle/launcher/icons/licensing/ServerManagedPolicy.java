package pixel.circle.launcher.icons.licensing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides access from the last licensing answer, kept obfuscated in SharedPreferences. A verified
 * LICENSED answer is valid for one day; a RETRY only keeps access that such an answer still grants.
 */
public class ServerManagedPolicy {
    public static final int LICENSED = 0x100;
    public static final int NOT_LICENSED = 0x231;
    public static final int RETRY = 0x123;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long VALIDITY = 24 * 60 * 60 * 1000L;
    /**
     * One minute in milliseconds, the window after a RETRY in which earlier validity still counts.
     */
    private static final long GRACE = 60 * 1000L;
    private static final int MAX_RETRIES = 3;
    private static final String LAST_RESPONSE = "lastResponse";
    private static final String LAST_RESPONSE_TIME = "lastResponseTime";
    private static final String VALIDITY_TIMESTAMP = "validityTimestamp";
    private static final String RETRY_COUNT = "retryCount";

    private final SharedPreferences prefs;
    private final AesObfuscator obfuscator;
    private int lastResponse;
    private long lastResponseTime;
    private long validityTimestamp;
    private long retryCount;

    public ServerManagedPolicy(Context context, AesObfuscator obfuscator) {
        prefs = context.getSharedPreferences(
                "pixel.circle.launcher.icons.licensing.ServerManagedPolicy", Context.MODE_PRIVATE);
        this.obfuscator = obfuscator;
        // The defaults, RETRY with validity 0, make allowAccess false until a LICENSED answer is
        // recorded.
        lastResponse = (int) read(LAST_RESPONSE, RETRY);
        lastResponseTime = read(LAST_RESPONSE_TIME, 0);
        validityTimestamp = read(VALIDITY_TIMESTAMP, 0);
        retryCount = read(RETRY_COUNT, 0);
    }

    /**
     * A value that fails to decrypt or is not a number yields def, just like a missing one.
     */
    private long read(String key, long def) {
        String value = prefs.getString(key, null);
        if (value == null) {
            return def;
        }
        try {
            return Long.parseLong(obfuscator.unobfuscate(value, key));
        } catch (ValidationException | NumberFormatException e) {
            return def;
        }
    }

    private void write(SharedPreferences.Editor editor, String key, long value) {
        editor.putString(key, obfuscator.obfuscate(Long.toString(value), key));
    }

    /** Records a reason from LicenseChecker: LICENSED, NOT_LICENSED or RETRY. */
    public void processServerResponse(int response) {
        long now = System.currentTimeMillis();
        // Consecutive RETRYs increase the count; any other reason resets it to 0.
        retryCount = response == RETRY ? retryCount + 1 : 0;
        if (response == LICENSED) {
            // A LICENSED answer at time T stays valid until T + 86,400,000 ms; a RETRY leaves the
            // timestamp as it was, which is what carries an earlier LICENSED answer over.
            validityTimestamp = now + VALIDITY;
        } else if (response == NOT_LICENSED) {
            validityTimestamp = 0;
        }
        lastResponse = response;
        lastResponseTime = now;
        SharedPreferences.Editor editor = prefs.edit();
        write(editor, LAST_RESPONSE, lastResponse);
        write(editor, LAST_RESPONSE_TIME, lastResponseTime);
        write(editor, VALIDITY_TIMESTAMP, validityTimestamp);
        write(editor, RETRY_COUNT, retryCount);
        // apply writes in the background, but the fields are already updated, so allowAccess in
        // this process sees the new values at once.
        editor.apply();
    }

    public boolean allowAccess() {
        // Trace: LICENSED at T, then RETRY at T+2h leaves validity at T+24h with retryCount 1, so
        // access holds until T+2h+60s; a fourth RETRY in a row makes retryCount 4, which exceeds 3
        // and denies access. NOT_LICENSED always denies.
        long now = System.currentTimeMillis();
        if (lastResponse == LICENSED) {
            // For example, after LICENSED at T, a check at T+1h is allowed and one at T+25h is
            // denied.
            return now <= validityTimestamp;
        }
        // A failed check keeps only the access an earlier verified LICENSED answer still grants.
        return lastResponse == RETRY && now <= validityTimestamp
                && now <= lastResponseTime + GRACE && retryCount <= MAX_RETRIES;
    }
}
