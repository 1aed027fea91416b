// Stand-in for androidx.credentials' signal of a credential that a party no longer knows.
package unnamed;

import android.os.Bundle;

import java.util.List;

public final class UnknownCredentialSignalRequest extends SignalRequest {
    /** The keys the request JSON is built with. */
    public static final List<String> REQUIRED_KEYS = List.of("rpId", "credentialId");

    public UnknownCredentialSignalRequest(String type, String requestJson, Bundle requestData) {
        super(type, requestJson, requestData);
    }
}
