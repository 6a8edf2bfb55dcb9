/*
 * A checked exception with an optional detail message; it adds nothing beyond Exception itself.
 */
package pixel.circle.launcher.icons.util.iab;

/**
 * Exception thrown when encountering an invalid Base64 input character.
 */
public class Base64DecoderException extends Exception {

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String s) {
        super(s);
    }

}
