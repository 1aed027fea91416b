// Stand-in for androidx.credentials' request to create a passkey: the WebAuthn request JSON.
package unnamed;

public final class PublicKeyCreateRequest {
    public final String requestJson;

    public PublicKeyCreateRequest(String requestJson) {
        this.requestJson = requestJson;
    }
}
