// Stand-in for Play Integrity's logger.
package unnamed;

import android.util.Log;

public final class IntegrityLogger {
    private final String tag;

    public IntegrityLogger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }
}
