/*
 * Routes callbacks from platform channels and asynchronous tasks to the object held in target,
 * choosing behaviour by which callback is invoked and, for dispatch, by dispatcherCase. The
 * largest path is onMethodCall, which reads a method name and arguments from a MethodCall and,
 * through MainActivity, queries or changes device-owner policy, lock task state, night mode,
 * window brightness, shared preferences and package installs. Each handled branch ends by calling
 * success or error on the MethodResult, and unmatched names end in notImplemented. Several
 * branches share the "pi_device_capabilities" preferences: setters write keys there, and
 * readDeviceCapabilities and applyDevicePolicy read them back, falling back to device-owner status
 * when a key was never written.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.app.admin.DevicePolicyManager;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInstaller;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.time.DateTimeException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import nu.greenleaf.pi.app.MainActivity;
import nu.greenleaf.pi.app.PiDeviceAdminReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves several listener roles from one class. Each callback casts target to the type its role
 * expects, so an instance must be built with a dispatcherCase and target that match the callbacks
 * it will receive, or the cast throws ClassCastException.
 */
public final class ChannelDispatcher implements ResultListener, ErrorListener, MethodCallHandler, KeyEventReplyListener {
    /**
     * Selects which cast and callback dispatch uses; values absent from its switch, such as 5, 8,
     * anything above 9 or any negative value, fall to the default ObjectCallback branch.
     */
    public final int dispatcherCase;
    /**
     * Receiver of every callback, whose runtime type must suit the callback: MainActivity for
     * onMethodCall, LocatorHandler for onFailure, TaskHolder for onComplete, and another
     * ChannelDispatcher for onKeyEventReply.
     */
    public final Object target;

    public ChannelDispatcher(int i, Object obj) {
        this.dispatcherCase = i;
        this.target = obj;
    }

    @Override
    public void onKeyEventReply(Object obj) {
        // The target here is itself a ChannelDispatcher whose own target holds the KeyEventReply,
        // so two levels of unwrapping are needed to reach the responder.
        ChannelDispatcher keyEventReplyHandler = (ChannelDispatcher) this.target;
        // Starts as unhandled, so a null reply, or JSON that has no boolean handled field, still
        // answers the waiting key event with false.
        boolean handled = false;
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                // A parse error is only logged; execution continues and responds with false.
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventReply) keyEventReplyHandler.target).respond(handled);
    }

    /**
     * Forwards obj to target according to dispatcherCase; every branch returns after one call, so
     * no case falls through into the next.
     */
    public void dispatch(Object obj) {
        switch (this.dispatcherCase) {
            case 0:
                ((ReplyCallback) target).onValue(obj);
                return;
            case 1:
                ((ValueCallback) target).onValue(obj);
                return;
            case 2:
                ((ObjectCallback) target).onValue(obj);
                return;
            case 3:
                ((ObjectCallback) target).onValue(obj);
                return;
            case 4:
                // In case 4 the success value is handed to the credential provider helper together
                // with the callback, rather than being delivered on target directly.
                CredentialProviderPlayServicesImpl.deliverSuccess((SuccessCallback) target, obj);
                return;
            case 6: {
                LocationUpdater locationUpdater = (LocationUpdater) target;
                LocationQueryResult locationResult = (LocationQueryResult) obj;
                // Case 6 refreshes from the updater's own pending field rather than from obj.
                locationUpdater.updateLocationIfRecent(locationUpdater.pending);
                return;
            }
            case 7:
                ((LocatorHandler) target).onLocation((Location) obj);
                return;
            case 9:
                ((ValueCallback) target).onValue(obj);
                return;
            default:
                ((ObjectCallback) target).onValue(obj);
                return;
        }
    }

    @Override
    public void onFailure(Exception failure) {
        // Every failure to get the last known location is reported to the handler as error code 2;
        // the exception itself is not passed on.
        LocatorHandler locatorHandler = (LocatorHandler) this.target;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        locatorHandler.onError(2);
    }

    @Override
    public void onComplete(ResultTask completed) {
        // The MethodResult to answer comes from the TaskHolder, so this callback completes a
        // channel call that was started elsewhere.
        MethodResult methodResult = ((TaskHolder) this.target).result;
        // A failed task and a null result both answer with the code and message that ResultCodes
        // returns for 3.
        if (!completed.isSuccessful()) {
            methodResult.error(ResultCodes.code(3), ResultCodes.message(3), null);
            return;
        }
        LocationQueryResult result = (LocationQueryResult) completed.getResult();
        if (result != null) {
            LocationFlags locationFlags = result.data.flags;
            // Missing flags count as false, and the call succeeds with true if either flag is set;
            // for example, enabled false with visible true gives true.
            boolean enabled = locationFlags != null && locationFlags.enabled;
            boolean visible = locationFlags != null && locationFlags.visible;
            methodResult.success(enabled || visible);
            return;
        }
        methodResult.error(ResultCodes.code(3), ResultCodes.message(3), null);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // The target must be the activity, because every branch needs its context, system services
        // or window.
        MainActivity mainActivity = (MainActivity) this.target;
        String method = call.method;
        // Switching on hashCode narrows the name to one candidate, and each case still checks
        // equals, so a different name with the same hash breaks out to notImplemented.
        switch (method.hashCode()) {
            case -1892740507:
                if (method.equals("factoryReset")) {
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
                    List failed;
                    // Only a device owner may wipe; otherwise the reply carries a single reason
                    // and nothing is wiped.
                    if (!devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName())) {
                        failed = Collections.singletonList("factoryReset: not a device owner");
                    } else {
                        ArrayList<String> wipeFailures = new ArrayList<>();
                        try {
                            // Also clears external storage and reset-protection data. A
                            // SecurityException is recorded rather than propagated, so the channel
                            // still gets a reply.
                            devicePolicyManager.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE
                                    | DevicePolicyManager.WIPE_RESET_PROTECTION_DATA);
                        } catch (SecurityException e) {
                            wipeFailures.add("factoryReset: " + e.getMessage());
                        }
                        failed = wipeFailures;
                    }
                    // The reply has the shape {failed: list of messages}; an empty list means
                    // wipeData returned without throwing.
                    Map<String, Object> singletonMap = Collections.singletonMap("failed", failed);
                    result.success(singletonMap);
                    return;
                }
                break;
            case -1618384316:
                if (method.equals("installUpdate")) {
                    // Names a local package file; once the checks below pass, the file is deleted
                    // after the attempt whether it succeeds or not.
                    String path = (String) call.argument("path");
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
                    List failed;
                    // Checks run in order, device ownership first and then a missing path, and
                    // each yields a one-message failure list without touching any file.
                    if (!devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName())) {
                        failed = Collections.singletonList("installUpdate: not a device owner");
                    } else if (path == null) {
                        failed = Collections.singletonList("installUpdate: no file given");
                    } else {
                        File file = new File(path);
                        ArrayList<String> installFailures = new ArrayList<>();
                        try {
                            PackageInstaller packageInstaller = mainActivity.getPackageManager().getPackageInstaller();
                            // A full-install session is used; on API 31 and later InstallerCompat
                            // adjusts the params before createSession, so the adjustments apply to
                            // the new session.
                            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                                    PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                InstallerCompat.configureParams(params);
                            }
                            int sessionId = packageInstaller.createSession(params);
                            try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
                                try (FileInputStream input = new FileInputStream(file)) {
                                    // The whole file length is declared up front for the single
                                    // entry, and fsync makes the written bytes durable before
                                    // commit.
                                    try (OutputStream output = session.openWrite("pi.apk", 0L, file.length())) {
                                        CommonHelpers.copyStream(input, output);
                                        session.fsync(output);
                                    }
                                }
                                // The install outcome arrives later as a broadcast limited to this
                                // package, and using sessionId as the request code keeps the
                                // pending intents of different sessions distinct.
                                Intent intent = new Intent("nu.greenleaf.pi.app.INSTALL_STATUS")
                                        .setPackage(mainActivity.getPackageName());
                                session.commit(PendingIntent.getBroadcast(mainActivity, sessionId, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
                            } catch (Exception e) {
                                // A session that was not committed is abandoned, so none is left stale.
                                packageInstaller.abandonSession(sessionId);
                                // Rethrowing hands the exception to the outer catch, which turns
                                // its message into a failure entry.
                                throw e;
                            }
                        } catch (Exception e) {
                            installFailures.add("installUpdate: " + e.getMessage());
                        } finally {
                            // The downloaded package is removed whether or not the install was started.
                            file.delete();
                        }
                        // An empty list here only means the session was committed; whether the
                        // install succeeded is reported later by the broadcast.
                        failed = installFailures;
                    }
                    Map<String, Object> singletonMap = Collections.singletonMap("failed", failed);
                    result.success(singletonMap);
                    return;
                }
                break;
            case -1445953558:
                if (method.equals("setKioskMode")) {
                    // Anything other than Boolean.TRUE, including a missing argument, counts as
                    // false.
                    boolean want = Objects.equals(call.argument("want"), Boolean.TRUE);
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
                    Object failed;
                    // Without device ownership the policy steps are skipped and an empty failure
                    // list is reported, but starting or stopping lock task below still runs.
                    if (!devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName())) {
                        failed = Collections.emptyList();
                    } else {
                        ComponentName componentName = new ComponentName(mainActivity, PiDeviceAdminReceiver.class);
                        ArrayList<String> kioskFailures = new ArrayList<>();
                        try {
                            // When want is true only this package is allowed lock task, and when
                            // false no package is. LOCK_TASK_FEATURE_NONE turns off every optional
                            // lock task feature.
                            devicePolicyManager.setLockTaskPackages(componentName,
                                    want ? new String[]{mainActivity.getPackageName()} : new String[0]);
                            devicePolicyManager.setLockTaskFeatures(componentName, DevicePolicyManager.LOCK_TASK_FEATURE_NONE);
                        } catch (SecurityException e) {
                            kioskFailures.add("lockTask: " + e.getMessage());
                        }
                        // The keyguard step has its own try, so a failure in the lock task step
                        // does not stop it; a false return is recorded as refused.
                        try {
                            if (!devicePolicyManager.setKeyguardDisabled(componentName, want)) {
                                kioskFailures.add("keyguardDisabled: refused");
                            }
                        } catch (SecurityException e) {
                            kioskFailures.add("keyguardDisabled: " + e.getMessage());
                        }
                        failed = kioskFailures;
                    }
                    ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService("activity");
                    // Enabling goes through the activity's startKioskMode, while disabling calls
                    // stopLockTask only if some lock task mode is active.
                    if (want) {
                        mainActivity.startKioskMode();
                    } else if (activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE) {
                        mainActivity.stopLockTask();
                    }
                    Map<String, Object> singletonMap = Collections.singletonMap("failed", failed);
                    result.success(singletonMap);
                    return;
                }
                break;
            case -1390053479:
                if (method.equals("setNightMode")) {
                    boolean night = Objects.equals(call.argument("night"), Boolean.TRUE);
                    int nightMode = night ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO;
                    UiModeManager uiModeManager = (UiModeManager) mainActivity.getSystemService("uimode");
                    // Set to true only when reading the mode back matches the request; a
                    // SecurityException leaves it false, and the caller receives that boolean
                    // rather than an error.
                    boolean applied = false;
                    try {
                        uiModeManager.setNightMode(nightMode);
                        if (uiModeManager.getNightMode() == nightMode) {
                            applied = true;
                        }
                    } catch (SecurityException ignored) {
                    }
                    result.success(applied);
                    return;
                }
                break;
            case -1225644142:
                if (method.equals("setKeepScreenOn")) {
                    boolean want = Objects.equals(call.argument("want"), Boolean.TRUE);
                    // The flag is stored in the shared capabilities preferences. apply updates the
                    // in-memory values at once, so ActivityRefresher.refresh, called right after,
                    // sees the new value.
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("keepScreenOn", want);
                    edit.apply();
                    ActivityRefresher.refresh(mainActivity);
                    result.success(null);
                    return;
                }
                break;
            case -1139531752:
                if (method.equals("readClock")) {
                    // Network time is read only on API 33 and later; when the platform has no
                    // network time, millis throws DateTimeException and networkTime stays null.
                    boolean networkTimeSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
                    Long networkTime = null;
                    if (networkTimeSupported) {
                        try {
                            networkTime = SystemClock.currentNetworkTimeClock().millis();
                        } catch (DateTimeException ignored) {
                            networkTime = null;
                        }
                    }
                    // The reply maps networkTime (millis or null), networkTimeSupported, and
                    // romBuildTime, the Build.TIME timestamp in millis.
                    DeviceInfoEntry[] entries = new DeviceInfoEntry[3];
                    entries[0] = new DeviceInfoEntry("networkTime", networkTime);
                    entries[1] = new DeviceInfoEntry("networkTimeSupported", Boolean.valueOf(networkTimeSupported));
                    entries[2] = new DeviceInfoEntry("romBuildTime", Long.valueOf(Build.TIME));
                    result.success(MapUtils.toMap(entries));
                    return;
                }
                break;
            case -705662912:
                if (method.equals("readLocked")) {
                    ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService("activity");
                    // Any lock task mode counts as locked, whether it is screen pinning or a
                    // policy-locked session.
                    boolean locked = activityManager.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
                    Map<String, Object> singletonMap = Collections.singletonMap("locked", Boolean.valueOf(locked));
                    result.success(singletonMap);
                    return;
                }
                break;
            case -228624896:
                if (method.equals("setHomeApp")) {
                    boolean want = Objects.equals(call.argument("want"), Boolean.TRUE);
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
                    Object failed;
                    // Non-owners get an empty failure list, and the stored preference is left
                    // unchanged.
                    if (!devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName())) {
                        failed = Collections.emptyList();
                    } else {
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
                        // The choice is saved before it is applied, so applyDevicePolicy at a
                        // later startup reapplies it; PolicyHelper appends any failure messages to
                        // homeFailures.
                        sharedPreferences.edit().putBoolean("homeApp", want).apply();
                        ComponentName componentName = new ComponentName(mainActivity, PiDeviceAdminReceiver.class);
                        ArrayList<String> homeFailures = new ArrayList<>();
                        PolicyHelper.applyHomeApp(mainActivity, devicePolicyManager, componentName, want, homeFailures);
                        failed = homeFailures;
                    }
                    Map<String, Object> singletonMap = Collections.singletonMap("failed", failed);
                    result.success(singletonMap);
                    return;
                }
                break;
            case -189031211:
                if (method.equals("setShowOnLockScreen")) {
                    // Same flow as setKeepScreenOn: store the flag, then refresh the activity,
                    // then reply with null.
                    boolean want = Objects.equals(call.argument("want"), Boolean.TRUE);
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putBoolean("showOnLockScreen", want);
                    edit.apply();
                    ActivityRefresher.refresh(mainActivity);
                    result.success(null);
                    return;
                }
                break;
            case -61026974:
                if (method.equals("readDeviceCapabilities")) {
                    // Builds a nine-entry map describing device ownership, stored preferences,
                    // home role status and lock task state.
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
                    ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService("activity");
                    boolean isDeviceOwnerApp = devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName());
                    DeviceInfoEntry deviceOwnerEntry = new DeviceInfoEntry("deviceOwner", Boolean.valueOf(isDeviceOwnerApp));
                    boolean homeAppDefault = devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName());
                    SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
                    // A key that was never written defaults to device-owner status, so an owner
                    // device reports homeApp, showOnLockScreen and keepScreenOn as true until they
                    // are changed.
                    boolean homeApp = sharedPreferences.getBoolean("homeApp", homeAppDefault);
                    DeviceInfoEntry homeAppEntry = new DeviceInfoEntry("homeApp", Boolean.valueOf(homeApp));
                    int sdk = Build.VERSION.SDK_INT;
                    // The home role applies only to non-owners on API 29 and later. Otherwise
                    // homeRoleHeld is null, so the map can carry a null value.
                    boolean homeRoleAvailable = sdk >= Build.VERSION_CODES.Q && !isDeviceOwnerApp;
                    DeviceInfoEntry homeRoleAvailableEntry = new DeviceInfoEntry("homeRoleAvailable", Boolean.valueOf(homeRoleAvailable));
                    Boolean homeRoleHeld;
                    if (!devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName()) && sdk >= Build.VERSION_CODES.Q) {
                        homeRoleHeld = RoleHelper.isHomeRoleHeld((RoleManager) mainActivity.getSystemService("role"));
                    } else {
                        homeRoleHeld = null;
                    }
                    DeviceInfoEntry homeRoleHeldEntry = new DeviceInfoEntry("homeRoleHeld", homeRoleHeld);
                    SharedPreferences lockScreenPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
                    boolean showOnLockScreen = lockScreenPreferences.getBoolean("showOnLockScreen",
                            devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName()));
                    DeviceInfoEntry showOnLockScreenEntry = new DeviceInfoEntry("showOnLockScreen", Boolean.valueOf(showOnLockScreen));
                    SharedPreferences screenOnPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
                    boolean keepScreenOn = screenOnPreferences.getBoolean("keepScreenOn",
                            devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName()));
                    DeviceInfoEntry keepScreenOnEntry = new DeviceInfoEntry("keepScreenOn", Boolean.valueOf(keepScreenOn));
                    // kioskAvailable mirrors device ownership, while kioskPermitted asks the
                    // policy manager whether this package is allowed to use lock task.
                    DeviceInfoEntry kioskAvailableEntry = new DeviceInfoEntry("kioskAvailable", Boolean.valueOf(isDeviceOwnerApp));
                    boolean kioskPermitted = devicePolicyManager.isLockTaskPermitted(mainActivity.getPackageName());
                    DeviceInfoEntry kioskPermittedEntry = new DeviceInfoEntry("kioskPermitted", Boolean.valueOf(kioskPermitted));
                    // True only for screen pinning, not for a policy-locked session.
                    boolean pinned = activityManager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_PINNED;
                    DeviceInfoEntry[] deviceInfoEntryArr = new DeviceInfoEntry[9];
                    DeviceInfoEntry pinnedEntry = new DeviceInfoEntry("pinned", Boolean.valueOf(pinned));
                    deviceInfoEntryArr[0] = deviceOwnerEntry;
                    deviceInfoEntryArr[1] = homeAppEntry;
                    deviceInfoEntryArr[2] = homeRoleAvailableEntry;
                    deviceInfoEntryArr[3] = homeRoleHeldEntry;
                    deviceInfoEntryArr[4] = showOnLockScreenEntry;
                    deviceInfoEntryArr[5] = keepScreenOnEntry;
                    deviceInfoEntryArr[6] = kioskAvailableEntry;
                    deviceInfoEntryArr[7] = kioskPermittedEntry;
                    deviceInfoEntryArr[8] = pinnedEntry;
                    result.success(MapUtils.toMap(deviceInfoEntryArr));
                    return;
                }
                break;
            case 493251290:
                if (method.equals("setPinned")) {
                    // Starts lock task only when none is active, and stops only screen pinning, so
                    // this branch never ends a policy-locked kiosk session.
                    boolean want = Objects.equals(call.argument("want"), Boolean.TRUE);
                    ActivityManager activityManager = (ActivityManager) mainActivity.getSystemService("activity");
                    if (want) {
                        if (activityManager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_NONE) {
                            mainActivity.startLockTask();
                        }
                    } else if (activityManager.getLockTaskModeState() == ActivityManager.LOCK_TASK_MODE_PINNED) {
                        mainActivity.stopLockTask();
                    }
                    result.success(null);
                    return;
                }
                break;
            case 1271734668:
                if (method.equals("openHomeSettings")) {
                    // Opens the system home settings screen; the reply is sent immediately and
                    // does not wait for the user.
                    mainActivity.startActivity(new Intent("android.settings.HOME_SETTINGS"));
                    result.success(null);
                    return;
                }
                break;
            case 1656633782:
                if (method.equals("applyDevicePolicy")) {
                    Boolean startupArgument = (Boolean) call.argument("startup");
                    // A missing startup argument counts as true; an explicit false skips
                    // reapplying the home app policy.
                    boolean startup = startupArgument != null ? startupArgument.booleanValue() : true;
                    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
                    boolean isDeviceOwnerApp = devicePolicyManager.isDeviceOwnerApp(mainActivity.getPackageName());
                    ArrayList<String> failed = new ArrayList<>();
                    // Only a device owner at startup reapplies the stored homeApp choice. On an
                    // owner device where the key was never written, this applies want as true.
                    if (isDeviceOwnerApp && startup) {
                        ComponentName componentName = new ComponentName(mainActivity, PiDeviceAdminReceiver.class);
                        DevicePolicyManager ownerCheck = (DevicePolicyManager) mainActivity.getSystemService("device_policy");
                        boolean homeAppDefault = ownerCheck.isDeviceOwnerApp(mainActivity.getPackageName());
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("pi_device_capabilities", Context.MODE_PRIVATE);
                        PolicyHelper.applyHomeApp(mainActivity, devicePolicyManager, componentName,
                                sharedPreferences.getBoolean("homeApp", homeAppDefault), failed);
                    }
                    DeviceInfoEntry[] entries = new DeviceInfoEntry[2];
                    entries[0] = new DeviceInfoEntry("deviceOwner", Boolean.valueOf(isDeviceOwnerApp));
                    entries[1] = new DeviceInfoEntry("failed", failed);
                    Map map = MapUtils.toMap(entries);
                    // startKioskMode runs on every call, owner or not, after the policy step and
                    // before the reply.
                    mainActivity.startKioskMode();
                    result.success(map);
                    return;
                }
                break;
            case 1676063971:
                if (method.equals("setWindowBrightness")) {
                    Double level = (Double) call.argument("level");
                    // Accepts only a non-null level in the closed range 0.0 to 1.0. For example,
                    // 0.5 sets half brightness for this window only, while 1.2 or a missing value
                    // gets BAD_LEVEL.
                    if (level != null && !(level < 0.0d) && !(level > 1.0d)) {
                        Window window = mainActivity.getWindow();
                        // The attributes are changed and then passed back through setAttributes so
                        // the window applies the new brightness.
                        WindowManager.LayoutParams attributes = mainActivity.getWindow().getAttributes();
                        attributes.screenBrightness = (float) level.doubleValue();
                        window.setAttributes(attributes);
                        result.success(null);
                        return;
                    }
                    result.error("BAD_LEVEL", "A brightness level must be 0.0 to 1.0, not " + level + ".", null);
                    return;
                }
                break;
            case 2102770084:
                if (method.equals("requestHomeRole")) {
                    Intent intent;
                    // On API 29 and later RoleHelper builds the role request intent; earlier
                    // versions open home settings instead. The outcome returns to the activity
                    // under request code 1, and this reply does not wait for it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        intent = RoleHelper.createHomeRoleIntent((RoleManager) mainActivity.getSystemService("role"));
                    } else {
                        intent = new Intent("android.settings.HOME_SETTINGS");
                    }
                    mainActivity.startActivityForResult(intent, 1);
                    result.success(null);
                    return;
                }
                break;
            default:
                break;
        }
        // Reached for unknown names and for hash matches whose name differs.
        result.notImplemented();
    }
}
