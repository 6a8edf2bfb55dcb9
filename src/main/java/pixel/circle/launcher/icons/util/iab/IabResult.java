/*
 * Immutable pair of a billing response code and a message. Code 0 is success, and the negative
 * codes are the failures that IabHelper detects on the app side.
 */
package pixel.circle.launcher.icons.util.iab;

/** Outcome of a billing operation: a response code (0 success) and a message. */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
