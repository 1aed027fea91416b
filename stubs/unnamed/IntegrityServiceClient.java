// Stand-in for Play Integrity's service client: its connection, context and logger.
package unnamed;

import android.content.Context;

public final class IntegrityServiceClient {
    public final Context context;
    public final ServiceConnectionManager serviceConnection = new ServiceConnectionManager();
    public final IntegrityLogger logger = new IntegrityLogger("IntegrityService");

    public IntegrityServiceClient(Context context) {
        this.context = context;
    }
}
