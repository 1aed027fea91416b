// Stand-in for androidx.credentials' error when this device cannot create a credential.
package unnamed;

public final class CreateUnsupportedException extends CredentialException {
    public CreateUnsupportedException(String message, int defaults) {
        super("CREATE_UNSUPPORTED", message);
    }
}
