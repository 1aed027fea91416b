/*
 * Hosts the Flutter engine. configureFlutterEngine registers the common_native plugin and a device
 * channel whose calls go to a ChannelDispatcher built around this activity. Each resume reapplies
 * the stored window settings through ActivityRefresher. startKioskMode enters lock task only when
 * both of its checks pass.
 */
package nu.greenleaf.pi.app;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;

import unnamed.ActivityRefresher;
import unnamed.ChannelDispatcher;
import unnamed.CommonNativePlugin;
import unnamed.FlutterActivity;
import unnamed.FlutterEngine;
import unnamed.PlatformChannel;

/** The Flutter host: adds the common_native plugin and serves the device channel. */
public class MainActivity extends FlutterActivity {
    /**
     * The Dart side must use exactly this channel name to reach the device calls.
     */
    public static final String DEVICE_CHANNEL = "nu.greenleaf.pi.app/device";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        flutterEngine.add(new CommonNativePlugin());
        new PlatformChannel(flutterEngine.messenger, DEVICE_CHANNEL, 1)
                .setMethodCallHandler(new ChannelDispatcher(0, this));
    }

    /** Starts lock task when it is permitted for this package and none is active. */
    public void startKioskMode() {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService("device_policy");
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        // Both checks must pass, so a repeat call while any lock task mode is active does nothing.
        if (devicePolicyManager.isLockTaskPermitted(getPackageName())
                && activityManager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_NONE) {
            startLockTask();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after super.onResume, so the window flags match the stored choices each time
        // the activity comes back to the foreground.
        ActivityRefresher.refresh(this);
    }
}
