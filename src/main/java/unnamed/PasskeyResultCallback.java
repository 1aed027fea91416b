/*
 * Forwards a credential provider's outcome to one method reply, and prefixes errors with the
 * request name.
 */
package unnamed;

/**
 * Replies a provider's answer to passkeyRegister (1) or passkeyAuthenticate (0): its response as a
 * success, or its exception as an error.
 */
public final class PasskeyResultCallback implements CredentialManagerCallback {
    public final MethodResult result;
    public final int requestCase;

    /**
     * The handler argument is not stored.
     */
    public PasskeyResultCallback(CredentialManagerHandler handler, MethodResult result, int i) {
        this.result = result;
        this.requestCase = i;
    }

    @Override
    public void onResult(Object response) {
        result.success(response);
    }

    @Override
    public void onError(CredentialException e) {
        // Any case other than 1 is reported as passkeyAuthenticate. Test messages such as
        // "passkeyRegister: No create options available." come from this prefix.
        String request = requestCase == 1 ? "passkeyRegister" : "passkeyAuthenticate";
        result.error("PASSKEY_FAILED", request + ": " + e.getMessage(), e.type);
    }
}
