/*
 * Checks and requests the HOME role through RoleManager.
 */
package unnamed;

import android.app.role.RoleManager;
import android.content.Intent;

/** The HOME role, from API 29. */
public final class RoleHelper {
    public static boolean isHomeRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_HOME);
    }

    public static Intent createHomeRoleIntent(RoleManager roleManager) {
        // This only builds the request intent; an activity must start it for the system to ask the
        // user.
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
    }
}
