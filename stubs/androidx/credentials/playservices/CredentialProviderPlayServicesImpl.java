// Stand-in for androidx.credentials' Play services provider, a sign-in service that is not rebuilt
// here. It holds no credential: a create or get is answered at once as when no credential is made
// or found, or as a cancellation when the request's signal is cancelled, and signals are accepted.
// Only a test's own call to respondWith gives it a response to return.
package androidx.credentials.playservices;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import unnamed.CredentialException;
import unnamed.CredentialGetRequest;
import unnamed.CredentialManagerCallback;
import unnamed.PasskeyProvider;
import unnamed.PublicKeyCreateRequest;
import unnamed.SignalRequest;
import unnamed.SuccessCallback;

public final class CredentialProviderPlayServicesImpl implements PasskeyProvider {
    private static Object response;

    /** Hands the next create or get this response. */
    public static void respondWith(Object nextResponse) {
        response = nextResponse;
    }

    public static void deliverSuccess(SuccessCallback callback, Object value) {
        callback.onValue(value);
    }

    @Override
    public void onCreateCredential(Context context, PublicKeyCreateRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback callback) {
        answer(cancellationSignal, executor, callback, "CREATE_NO_CREATE_OPTION", "No create options available.");
    }

    @Override
    public void onGetCredential(Context context, CredentialGetRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback callback) {
        answer(cancellationSignal, executor, callback, "GET_NO_CREDENTIAL", "No credentials available.");
    }

    @Override
    public void onSignalCredentialState(SignalRequest request, Executor executor, CredentialManagerCallback callback) {
        executor.execute(() -> callback.onResult(null));
    }

    private static void answer(CancellationSignal cancellationSignal, Executor executor,
            CredentialManagerCallback callback, String type, String message) {
        // The stored response is cleared before the executor runs, so it serves one create or get
        // only, even a cancelled one; the androidx provider has no such hook and asks Play
        // services instead.
        Object given = response;
        response = null;
        executor.execute(() -> {
            if (cancellationSignal.isCanceled()) {
                callback.onError(new CredentialException("CANCELLED", "The request was cancelled."));
            } else if (given != null) {
                callback.onResult(given);
            } else {
                callback.onError(new CredentialException(type, message));
            }
        });
    }
}
