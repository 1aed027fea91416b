// Stand-in for androidx.credentials' error when no provider can get a credential.
package unnamed;

public final class GetProviderMissingException extends CredentialException {
    public GetProviderMissingException(String message) {
        super("GET_PROVIDER_MISSING", message);
    }
}
