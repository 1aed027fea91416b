/*
 * Drives MainActivity's device channel through Reply.call under Robolectric. Each test checks both
 * the reply and the state the call leaves in shadowed system services, window flags and shared
 * preferences. Every test gets a fresh activity from start. Tests that need owner powers call
 * makeDeviceOwner first, since the shadow DevicePolicyManager begins with no owner. Policy replies
 * are maps whose failed list holds "method: reason" strings, which failed reads. homeActivities
 * counts the persistent preferred activities the app has set for its own package.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.view.WindowManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nu.greenleaf.pi.app.MainActivity;
import nu.greenleaf.pi.app.PiDeviceAdminReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelTest {
    /**
     * Kept so a test can drive the lifecycle, as windowChoicesAreStoredAndApplied does with pause
     * and resume.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private DevicePolicyManager devicePolicyManager;
    private ComponentName admin;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        devicePolicyManager = activity.getSystemService(DevicePolicyManager.class);
        // The same receiver component is made device owner and passed to setLockTaskPackages and
        // getLockTaskPackages.
        admin = new ComponentName(activity, PiDeviceAdminReceiver.class);
    }

    private void makeDeviceOwner() {
        shadowOf(devicePolicyManager).setDeviceOwner(admin);
    }

    /**
     * keysAndValues alternate names and values: ("want", true) sends the arguments {want=true}.
     */
    private Reply call(String method, Object... keysAndValues) {
        return Reply.call(activity, MainActivity.DEVICE_CHANNEL, method, keysAndValues);
    }

    /**
     * Meant for success replies whose value is a map holding a failed list.
     */
    private static List<?> failed(Reply reply) {
        return (List<?>) ((Map<?, ?>) reply.value).get("failed");
    }

    /**
     * The empty lists only receive the filters and components; the tests use just the returned
     * count.
     */
    private int homeActivities() {
        return shadowOf(activity.getPackageManager()).getPersistentPreferredActivities(
                new ArrayList<>(), new ArrayList<>(), activity.getPackageName());
    }

    @Test
    public void readDeviceCapabilitiesDefaultsToOwnerStatus() {
        makeDeviceOwner();
        Map<?, ?> owner = (Map<?, ?>) call("readDeviceCapabilities").value;
        // Comparing toString checks key order as well as names, so the reply map's iteration order
        // is part of what is tested.
        assertEquals("[deviceOwner, homeApp, homeRoleAvailable, homeRoleHeld, showOnLockScreen, keepScreenOn,"
                + " kioskAvailable, kioskPermitted, pinned]", owner.keySet().toString());
        // Read against the keys: deviceOwner, homeApp, showOnLockScreen, keepScreenOn and
        // kioskAvailable are true, homeRoleHeld is null, and the rest are false.
        assertEquals("[true, true, false, null, true, true, true, false, false]", owner.values().toString());
    }

    @Test
    public void readDeviceCapabilitiesOffersTheHomeRoleToNonOwners() {
        Map<?, ?> user = (Map<?, ?>) call("readDeviceCapabilities").value;
        // Without an owner, only homeRoleAvailable, the third key, is true.
        assertEquals("[false, false, true, false, false, false, false, false, false]", user.values().toString());
    }

    @Test
    public void applyDevicePolicyAppliesTheHomeAppAndStartsKioskMode() {
        makeDeviceOwner();
        // Allows the app's package to use lock task before the call, so isLockTask below reflects
        // what the startup policy did.
        devicePolicyManager.setLockTaskPackages(admin, new String[]{activity.getPackageName()});
        Reply reply = call("applyDevicePolicy", "startup", true);
        // An empty failed list means no step of the policy reported a failure.
        assertEquals("{deviceOwner=true, failed=[]}", reply.value.toString());
        // One persistent preferred activity shows the app was set as the home app.
        assertEquals(1, homeActivities());
        assertTrue(shadowOf(activity).isLockTask());
    }

    @Test
    public void setKioskModeAllowsLockTaskAndStartsIt() {
        makeDeviceOwner();
        call("setKioskMode", "want", true);
        // Turning kiosk on puts exactly the app's package in the lock-task list; turning it off
        // below empties the list and leaves lock task.
        assertArrayEquals(new String[]{activity.getPackageName()}, devicePolicyManager.getLockTaskPackages(admin));
        assertTrue(shadowOf(activity).isLockTask());
        call("setKioskMode", "want", false);
        assertEquals(0, devicePolicyManager.getLockTaskPackages(admin).length);
        assertFalse(shadowOf(activity).isLockTask());
    }

    @Test
    public void policyMethodsRefuseNonOwners() {
        // A non-owner gets "not a device owner" in the failed list rather than an error reply.
        assertEquals("[factoryReset: not a device owner]", failed(call("factoryReset")).toString());
        assertEquals("[installUpdate: not a device owner]", failed(call("installUpdate", "path", "/x")).toString());
        // setHomeApp and setKioskMode list no failure for a non-owner, yet lock task stays off and
        // no wipe happens.
        assertEquals(0, failed(call("setHomeApp", "want", true)).size());
        assertEquals(0, failed(call("setKioskMode", "want", true)).size());
        assertFalse(shadowOf(activity).isLockTask());
        assertEquals(0, shadowOf(devicePolicyManager).getWipeCalledTimes());
    }

    @Test
    public void factoryResetWipesAsOwner() {
        makeDeviceOwner();
        assertEquals(0, failed(call("factoryReset")).size());
        // The shadow only counts the wipe; nothing in the test process is reset.
        assertEquals(1, shadowOf(devicePolicyManager).getWipeCalledTimes());
    }

    @Test
    public void setHomeAppStoresTheChoice() {
        makeDeviceOwner();
        call("setHomeApp", "want", true);
        assertEquals(1, homeActivities());
        assertEquals(0, failed(call("setHomeApp", "want", false)).size());
        // Turning home off removes the preferred activity again.
        assertEquals(0, homeActivities());
        // Reading with default true proves false was really written under homeApp.
        assertFalse(activity.getSharedPreferences("pi_device_capabilities", 0).getBoolean("homeApp", true));
    }

    @Test
    public void installUpdateCommitsASessionAndDeletesTheFile() throws Exception {
        makeDeviceOwner();
        // Without a path, the reply names the missing file.
        assertEquals("[installUpdate: no file given]", failed(call("installUpdate")).toString());
        File apk = File.createTempFile("update", ".apk");
        // Three bytes are enough, since only the committed session and the removed file are
        // checked.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        assertEquals(0, failed(call("installUpdate", "path", apk.getPath())).size());
        assertFalse(apk.exists());
        // One session in all shows that the earlier call without a path opened none.
        assertEquals(1, activity.getPackageManager().getPackageInstaller().getAllSessions().size());
    }

    @Test
    public void installStatusAsksTheUserWhenTheInstallNeedsIt() {
        Intent confirmation = new Intent("android.content.pm.action.CONFIRM_INSTALL");
        // Plays the install-status broadcast with STATUS_PENDING_USER_ACTION and a confirmation
        // intent, addressed to the app's own package.
        activity.sendBroadcast(new Intent("nu.greenleaf.pi.app.INSTALL_STATUS").setPackage(activity.getPackageName())
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_PENDING_USER_ACTION)
                .putExtra(Intent.EXTRA_INTENT, confirmation));
        // The receiver runs on the main looper, so the looper must be idled before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The confirmation is started from the application, so it is read from the application's
        // shadow and not the activity's.
        assertEquals(confirmation.getAction(), shadowOf(activity.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void windowChoicesAreStoredAndApplied() {
        call("setKeepScreenOn", "want", true);
        call("setShowOnLockScreen", "want", true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(shadowOf(activity).getShowWhenLocked());
        // Changes the stored choice directly; pause and resume must reapply the preferences, which
        // clears the keep-screen-on flag.
        activity.getSharedPreferences("pi_device_capabilities", 0).edit().putBoolean("keepScreenOn", false).apply();
        controller.pause().resume();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);
    }

    @Test
    public void setPinnedAndReadLocked() {
        call("setPinned", "want", true);
        assertTrue(shadowOf(activity).isLockTask());
        assertEquals("{locked=true}", call("readLocked").value.toString());
        call("setPinned", "want", false);
        // With the shadow's lock-task state left as it is, setPinned false keeps lock task on.
        assertTrue("a kiosk lock is not unpinned", shadowOf(activity).isLockTask());
        // Once the shadow reports this lock-task mode state, setPinned false does stop lock task.
        shadowOf(activity.getSystemService(ActivityManager.class)).setLockTaskModeState(2);
        call("setPinned", "want", false);
        assertFalse(shadowOf(activity).isLockTask());
    }

    @Test
    public void setNightModeRepliesWhetherTheModeHolds() {
        // The reply is a boolean, and the UiModeManager shadow then reports MODE_NIGHT_YES.
        assertEquals(true, call("setNightMode", "night", true).value);
        assertEquals(UiModeManager.MODE_NIGHT_YES, activity.getSystemService(UiModeManager.class).getNightMode());
    }

    @Test
    public void setWindowBrightnessTakesZeroToOne() {
        call("setWindowBrightness", "level", 0.5);
        // 0.5 reaches the window as exactly 0.5f.
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0f);
        // Levels above 1 or below 0, and a missing level, all give the error code BAD_LEVEL.
        assertEquals("BAD_LEVEL", call("setWindowBrightness", "level", 1.5).code);
        assertEquals("BAD_LEVEL", call("setWindowBrightness", "level", -1.0).code);
        assertEquals("BAD_LEVEL", call("setWindowBrightness").code);
    }

    @Test
    public void readClockGivesNetworkAndBuildTime() {
        Map<?, ?> clock = (Map<?, ?>) call("readClock").value;
        assertEquals(true, clock.get("networkTimeSupported"));
        // assertEquals uses equals, so romBuildTime must be Build.TIME boxed as a Long.
        assertEquals(Build.TIME, clock.get("romBuildTime"));
    }

    @Test
    public void homeScreensAreOpened() {
        call("openHomeSettings");
        // Home settings are started without a result.
        assertEquals("android.settings.HOME_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        call("requestHomeRole");
        ShadowActivity.IntentForResult roleRequest = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.app.role.action.REQUEST_ROLE", roleRequest.intent.getAction());
        // The role request is started for a result with request code 1, so its answer comes back
        // through onActivityResult.
        assertEquals(1, roleRequest.requestCode);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // An unknown method gets notImplemented rather than an error.
        assertEquals("not implemented", call("launchRockets").toString());
    }
}
