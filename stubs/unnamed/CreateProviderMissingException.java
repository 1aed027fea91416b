// Stand-in for androidx.credentials' error when no provider can create a credential.
package unnamed;

public final class CreateProviderMissingException extends CredentialException {
    public CreateProviderMissingException(String message) {
        super("CREATE_PROVIDER_MISSING", message);
    }
}
