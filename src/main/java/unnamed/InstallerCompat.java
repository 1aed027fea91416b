/*
 * Asks the installer to skip user confirmation. InstallStatusReceiver still handles a pending
 * action if the platform requires one.
 */
package unnamed;

import android.content.pm.PackageInstaller;

/** Session settings from API 31. */
public final class InstallerCompat {
    public static void configureParams(PackageInstaller.SessionParams params) {
        params.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }
}
