// Stand-in for the Flutter engine's activity binding: the activity and its result listeners.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;

public final class EngineActivityBinding implements ActivityPluginBinding {
    public final Activity activity;
    public final HashSet<ActivityResultListener> resultListeners = new HashSet<>();

    public EngineActivityBinding(Activity activity) {
        this.activity = activity;
    }

    /** Hands the result to each listener until one takes it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityResultListener listener : new HashSet<>(resultListeners)) {
            // Stops at the first taker; Flutter's binding offers the result to every listener.
            if (listener.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
