// Stand-in for androidx.credentials' signal request: its type, JSON and data bundle.
package unnamed;

import android.os.Bundle;

public class SignalRequest {
    public final String type;
    public final String requestJson;
    public final Bundle requestData;

    public SignalRequest(String type, String requestJson, Bundle requestData) {
        this.type = type;
        this.requestJson = requestJson;
        this.requestData = requestData;
    }
}
