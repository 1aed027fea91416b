/*
 * Passes a passkey signal to the provider that ProviderFactory finds for the request, and turns
 * the outcome into exactly one reply. The shared executor posts the provider's callbacks to the
 * main thread.
 */
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

/** Holds the passkey request's cancellation signal and executor, and hands on signals. */
public final class CredentialManagerHandler {
    public CancellationSignal cancellationSignal;
    public final CallbackExecutor executor = new CallbackExecutor();

    public CredentialManagerHandler(int i) {
    }

    /** Hands a signal request to the provider, and replies its answer. */
    public void signal(Context context, SignalRequest request, MethodResult result) {
        PasskeyProvider provider = ProviderFactory.findProvider(new ProviderFactory(context), request);
        // With no provider, the call is answered at once and never reaches
        // onSignalCredentialState.
        if (provider == null) {
            result.error("PASSKEY_FAILED", "No credential provider for " + request.type + ".", null);
            return;
        }
        provider.onSignalCredentialState(request, executor, new CredentialManagerCallback() {
            @Override
            public void onResult(Object response) {
                // A success carries no value; the provider's response object is dropped.
                result.success(null);
            }

            @Override
            public void onError(CredentialException e) {
                // The exception's type is sent as the error details, alongside the shared
                // PASSKEY_FAILED code.
                result.error("PASSKEY_FAILED", e.getMessage(), e.type);
            }
        });
    }
}
