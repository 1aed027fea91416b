// Stand-in for Play Integrity's exception: an error code and its cause.
package unnamed;

public final class IntegrityException extends Exception {
    public IntegrityException(int errorCode, Exception cause) {
        super("Integrity API error (" + errorCode + ")", cause);
    }
}
