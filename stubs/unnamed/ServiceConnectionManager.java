// Stand-in for Play Integrity's service connection: requests run on the main looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ServiceConnectionManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
