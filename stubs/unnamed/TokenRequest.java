// Stand-in for Play Integrity's token request: the base64 nonce.
package unnamed;

public final class TokenRequest {
    public final String nonce;

    public TokenRequest(String nonce) {
        this.nonce = nonce;
    }

    @Override
    public String toString() {
        return "TokenRequest{nonce=" + nonce + "}";
    }
}
