// Stand-in for androidx.credentials' passkey option of a get request: the WebAuthn request JSON.
package unnamed;

public final class PublicKeyGetOption {
    public final String requestJson;

    public PublicKeyGetOption(String requestJson) {
        this.requestJson = requestJson;
    }
}
