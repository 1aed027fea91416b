// Stand-in for androidx.credentials' exceptions: a type and a message.
package unnamed;

public class CredentialException extends Exception {
    public final String type;

    public CredentialException(String type, String message) {
        super(message);
        this.type = type;
    }
}
