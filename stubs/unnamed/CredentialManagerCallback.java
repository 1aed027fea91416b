// Stand-in for androidx.credentials' callback of a credential request.
package unnamed;

public interface CredentialManagerCallback {
    void onResult(Object response);

    void onError(CredentialException e);
}
