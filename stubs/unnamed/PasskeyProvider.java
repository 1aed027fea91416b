// Stand-in for androidx.credentials' credential provider.
package unnamed;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * Unlike androidx.credentials' CredentialProvider, this lacks isAvailableOnDevice and
 * onClearCredential.
 */
public interface PasskeyProvider {
    void onCreateCredential(Context context, PublicKeyCreateRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback callback);

    void onGetCredential(Context context, CredentialGetRequest request, CancellationSignal cancellationSignal,
            Executor executor, CredentialManagerCallback callback);

    void onSignalCredentialState(SignalRequest request, Executor executor, CredentialManagerCallback callback);
}
