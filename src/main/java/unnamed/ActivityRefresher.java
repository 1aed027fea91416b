/*
 * Reapplies two window settings from stored preferences. A preference that was never written falls
 * back to the device-owner status.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;

import nu.greenleaf.pi.app.MainActivity;

public final class ActivityRefresher {
    /**
     * Applies the stored keepScreenOn and showOnLockScreen choices to the window, each defaulting
     * to the device-owner status as readDeviceCapabilities reports them.
     */
    public static void refresh(MainActivity mainActivity) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
        // This is read before the preferences because it is the default for both keys: a device
        // owner with no stored choice keeps the screen on and shows over the lock screen.
        boolean deviceOwner = devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName());
        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("keepScreenOn", deviceOwner)) {
            mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // The flag is cleared as well as set, so a stored false undoes an earlier true on the
            // same window.
            mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // This is also called with false, so every resume brings the window in line with the
        // current choice.
        mainActivity.setShowWhenLocked(sharedPreferences.getBoolean("showOnLockScreen", deviceOwner));
    }
}
