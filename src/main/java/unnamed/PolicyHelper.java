/*
 * Sets or clears this app as the preferred HOME activity through device policy, and collects
 * refusals as text instead of throwing them.
 */
package unnamed;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import nu.greenleaf.pi.app.MainActivity;

public final class PolicyHelper {
    /**
     * As device owner, makes this app the persistent HOME activity (want) or clears it. A refusal
     * becomes one entry of failures.
     */
    public static void applyHomeApp(Activity activity, DevicePolicyManager devicePolicyManager, ComponentName admin,
            boolean want, List<String> failures) {
        try {
            if (want) {
                // The filter matches home intents: ACTION_MAIN with HOME, plus DEFAULT so that
                // implicit intents match.
                IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_HOME);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                devicePolicyManager.addPersistentPreferredActivity(admin, filter,
                        new ComponentName(activity, MainActivity.class));
            } else {
                // This removes every persistent preferred activity of this package, not only the
                // HOME one.
                devicePolicyManager.clearPackagePersistentPreferredActivities(admin, activity.getPackageName());
            }
        } catch (SecurityException e) {
            // Only SecurityException is caught; any other exception still propagates to the
            // caller.
            failures.add("homeApp: " + e.getMessage());
        }
    }
}
