// Stand-in for androidx.credentials' signal of the credentials a party still accepts.
package unnamed;

import android.os.Bundle;

import java.util.List;

public final class AllAcceptedCredentialsSignalRequest extends SignalRequest {
    /** The keys the request JSON is built with. */
    public static final List<String> REQUIRED_KEYS = List.of("rpId", "userId", "allAcceptedCredentialIds");

    public AllAcceptedCredentialsSignalRequest(String type, String requestJson, Bundle requestData) {
        super(type, requestJson, requestData);
    }
}
