/*
 * A checked exception that wraps an IabResult built from a response code and message. The result's
 * message becomes the exception message, and the result stays readable through the package-visible
 * field.
 */
package pixel.circle.launcher.icons.util.iab;

public class IabException extends Exception {
    IabResult result;

    private IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    private IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        this.result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }
}
