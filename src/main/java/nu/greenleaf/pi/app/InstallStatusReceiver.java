/*
 * Turns a package installer status broadcast into either a confirmation screen for the user or a
 * log line. The status is read first and decides which path runs.
 */
package nu.greenleaf.pi.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.Log;

/** Receives installUpdate's outcome: asks the user when the install needs it, and logs the rest. */
public class InstallStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a status extra counts as STATUS_FAILURE, so it goes to the log path.
        int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            Intent confirmation = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            // The receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start the confirmation from here.
            context.startActivity(confirmation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // Returning here means a pending user action is never logged.
            return;
        }
        Log.i("InstallStatus", "Install status " + status + ": "
                + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
    }
}
