package pixel.circle.launcher.icons.licensing;

/** Thrown when a stored value cannot be unobfuscated with this device's key. */
public class ValidationException extends Exception {

    ValidationException(String message) {
        super(message);
    }
}
