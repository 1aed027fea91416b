/*
 * Bridges a Flutter method channel to Android services: attaching to the engine opens the channel
 * and routes calls to onMethodCall, which switches on the method name and answers through the
 * call's MethodResult. Integrity tokens, device info, the package name and credential signals use
 * the engine's application context, while file dialogs and passkey create/get need the current
 * activity, which the ActivityAware callbacks set and clear. A file dialog keeps its pending reply
 * in filePickerHandler, which is registered as an activity-result listener while an activity is
 * attached, so the reply can be sent when the picker returns. Passkey requests share
 * passkeyHandler, whose cancellation signal lets passkeyCancel stop the latest register or
 * authenticate request, and the two signal calls check their JSON with the static helpers at the
 * end.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/** Flutter plugin served on the "common_native" channel. */
public final class CommonNativePlugin
        implements FlutterPlugin, ActivityAware, MethodCallHandler {

    /**
     * Name passed to the PlatformChannel created in onAttachedToEngine.
     */
    private static final String CHANNEL_NAME = "common_native";

    public PlatformChannel channel;
    /**
     * Application context from the engine binding; set once per engine attach and never cleared,
     * so calls that need no activity keep working between activity detach and reattach.
     */
    public Context context;
    /**
     * Null whenever no activity is attached; openFile, saveFile, passkeyRegister and
     * passkeyAuthenticate check it and reply with an error instead of launching UI.
     */
    public Activity activity;
    /**
     * Kept only so the detach callbacks can remove filePickerHandler from the same binding's
     * listener list it was added to.
     */
    public ActivityPluginBinding activityBinding;

    /**
     * Shared by all passkey cases: register and authenticate store their CancellationSignal here,
     * passkeyCancel reads and clears it, and the signal cases send their requests through it.
     */
    public final CredentialManagerHandler passkeyHandler = new CredentialManagerHandler(3);
    /**
     * Holds the single pending file dialog (reply, activity and bytes to write); a non-null
     * pendingResult is what blocks a second dialog with IN_PROGRESS.
     */
    public final FilePickerHandler filePickerHandler = new FilePickerHandler();

    // -------------------------------------------------------------------------
    // FlutterPlugin
    // -------------------------------------------------------------------------

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.applicationContext;
        // The trailing 1 is passed through unchanged to the PlatformChannel constructor.
        channel = new PlatformChannel(binding.binaryMessenger, CHANNEL_NAME, 1);
        // From here on every message on the channel reaches onMethodCall on this instance.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Unregistering the handler stops further calls from reaching this plugin; the channel and
        // context fields are left as they are.
        channel.setMethodCallHandler(null);
    }

    // -------------------------------------------------------------------------
    // ActivityAware — keep activity + register activity-result delegate
    // -------------------------------------------------------------------------

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Assumes the binding is an EngineActivityBinding; any other binding type fails here with
        // a ClassCastException.
        EngineActivityBinding engineBinding = (EngineActivityBinding) binding;
        activity = engineBinding.activity;
        activityBinding = binding;
        // Activity results reach filePickerHandler only through this list, so a dialog started by
        // openFile or saveFile can reply only while this registration is in place.
        engineBinding.resultListeners.add(filePickerHandler);
    }

    @Override
    public void onDetachedFromActivity() {
        // Removes the listener added on attach; skipped when no binding is held, so a detach
        // without a prior attach does nothing but clear the fields.
        if (activityBinding != null) {
            ((EngineActivityBinding) activityBinding).resultListeners.remove(filePickerHandler);
        }
        activityBinding = null;
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Same steps as onAttachedToActivity, so the recreated activity after a configuration
        // change gets the listener again.
        EngineActivityBinding engineBinding = (EngineActivityBinding) binding;
        activity = engineBinding.activity;
        activityBinding = binding;
        engineBinding.resultListeners.add(filePickerHandler);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Mirrors onDetachedFromActivity so each add on attach is matched by one remove before the
        // next attach.
        if (activityBinding != null) {
            ((EngineActivityBinding) activityBinding).resultListeners.remove(filePickerHandler);
        }
        activityBinding = null;
        activity = null;
    }

    // -------------------------------------------------------------------------
    // MethodChannel dispatch
    // -------------------------------------------------------------------------

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        // Each case either replies at once or hands result to an asynchronous callback and
        // returns; names that match no case get notImplemented.
        switch (call.method) {

            // Requests a Play Integrity token.
            // Installs from the Amazon and Samsung stores get an empty token.
            case "getToken": {
                // The nonce is required; a missing one is rejected before any installer or Play
                // Store lookup.
                String nonce = (String) call.argument("nonce");
                if (nonce == null) {
                    result.error("INVALID_ARGUMENT", "nonce is required", null);
                    return;
                }

                String installerPackageName = null;
                // Any failure in the installer lookup is swallowed and leaves installerPackageName
                // null, which matches neither store check below, so the call goes on to the normal
                // token request.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // API 30+
                        android.content.pm.InstallSourceInfo info =
                                context.getPackageManager()
                                        .getInstallSourceInfo(context.getPackageName());
                        installerPackageName = info.getInstallingPackageName();
                    } else {
                        // Deprecated path
                        installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                    }
                } catch (Exception ignored) {
                }

                // An empty string is sent as a successful reply, not an error, so the Dart side
                // sees success with no token.
                if (Objects.equals(installerPackageName, "com.amazon.venezia")) {
                    result.success("");
                    return;
                }
                if (Objects.equals(installerPackageName, "com.sec.android.app.samsungapps")) {
                    result.success("");
                    return;
                }

                // Standard Play Integrity token request
                IntegrityComponent integrityComponent;
                // Lazily creates one IntegrityComponent under a class-level lock so concurrent
                // calls share a single instance; it prefers the application context and falls back
                // to context when that is null.
                synchronized (IntegrityComponentHolder.class) {
                    if (IntegrityComponentHolder.instance == null) {
                        Context applicationContext = context.getApplicationContext();
                        IntegrityComponentHolder.instance = new IntegrityComponent(
                                applicationContext != null ? applicationContext : context);
                    }
                    integrityComponent = IntegrityComponentHolder.instance;
                }
                PlayIntegrityManager integrityManager =
                        (PlayIntegrityManager) integrityComponent.managerProvider.get();
                // nonce is sent URL-safe base64-encoded without line wraps, as the decode below
                // reads it
                String nonceB64 = Base64.encodeToString(
                        nonce.getBytes(java.nio.charset.StandardCharsets.UTF_8),
                        Base64.URL_SAFE | Base64.NO_WRAP);
                if (nonceB64 == null) {
                    throw new NullPointerException("Null nonce");
                }
                TokenRequest tokenRequest = new TokenRequest(nonceB64);

                // A client without a service connection cannot reach the integrity service, so its
                // task fails at once with code -2.
                IntegrityServiceClient client = integrityManager.client;
                ServiceConnectionManager serviceConnection = client.serviceConnection;
                ResultTask task;
                if (serviceConnection != null) {
                    // Only a trusted, enabled Play Store of a recent enough version can serve tokens
                    int versionCode = 0;
                    try {
                        PackageInfo packageInfo = client.context.getPackageManager()
                                .getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES);
                        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                        if (applicationInfo != null && applicationInfo.enabled
                                && PlayStoreSignatures.isTrusted(packageInfo.signatures)) {
                            versionCode = packageInfo.versionCode;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Play Store is not installed
                    }
                    // For example, a trusted, enabled Play Store with versionCode 82379999 gets an
                    // IntegrityException with code -14, while 82380000 proceeds to the request.
                    if (versionCode >= 82380000) {
                        byte[] nonceBytes = null;
                        IllegalArgumentException decodeError = null;
                        try {
                            // Decodes the nonce just encoded above into raw bytes for the request;
                            // if decoding throws, the task fails with code -13 instead of posting
                            // work.
                            nonceBytes = Base64.decode(tokenRequest.nonce, Base64.URL_SAFE | Base64.NO_WRAP);
                        } catch (IllegalArgumentException e) {
                            decodeError = e;
                        }
                        if (decodeError != null) {
                            task = new ResultTask();
                            task.setException(new IntegrityException(-13, decodeError));
                        } else {
                            client.logger.log("requestIntegrityToken(%s)", tokenRequest);
                            // taskSource is passed in several roles so the runnable and the
                            // service task complete the same task that is returned to the
                            // listeners below.
                            TaskSource taskSource = new TaskSource();
                            TokenRequestRunnable requestRunnable = new TokenRequestRunnable(
                                    client, taskSource, nonceBytes, taskSource, tokenRequest);
                            ServiceTask serviceTask = new ServiceTask(
                                    serviceConnection, taskSource, taskSource, requestRunnable);
                            // The request runs later on the service connection's handler thread;
                            // the task returned here completes only when that work finishes.
                            serviceConnection.getHandler().post(serviceTask);
                            task = taskSource.task;
                        }
                    } else {
                        task = new ResultTask();
                        task.setException(new IntegrityException(-14, null));
                    }
                } else {
                    task = new ResultTask();
                    task.setException(new IntegrityException(-2, null));
                }

                // Every branch above leaves task set, so the success and failure listeners are
                // attached the same way for immediate failures and posted requests alike.
                ReplyCallback replyCallback = new ReplyCallback(0, result);
                task.addOnSuccessListener(new ChannelDispatcher(0, replyCallback));

                task.addOnFailureListener(new FailureListener(result, 0));
                return;
            }

            case "getDeviceInfo": {
                // Replies with a map of six entries; osVersion is the integer API level rather
                // than a release name, and memory is MemoryInfo.totalMem, the total RAM in bytes.
                ActivityManager activityManager =
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                result.success(MapUtils.toMap(
                        new DeviceInfoEntry("manufacturer", Build.MANUFACTURER),
                        new DeviceInfoEntry("model", Build.MODEL),
                        new DeviceInfoEntry("brand", Build.BRAND),
                        new DeviceInfoEntry("osName", "android"),
                        new DeviceInfoEntry("osVersion", Build.VERSION.SDK_INT),
                        new DeviceInfoEntry("memory", memoryInfo.totalMem)));
                return;
            }

            case "getPackageName": {
                // Uses the application context, so this works with or without an attached
                // activity.
                result.success(context.getPackageName());
                return;
            }

            case "openFile": {
                if (activity == null) {
                    result.error("NO_ACTIVITY",
                            "No activity is available to present the open dialog.", null);
                    return;
                }
                // Only one file dialog may be open at a time; a second openFile or saveFile while
                // a reply is pending fails with IN_PROGRESS.
                if (filePickerHandler.pendingResult != null) {
                    result.error("IN_PROGRESS",
                            "A file dialog is already open.", null);
                    return;
                }
                // Remember the pending call until the activity result arrives
                filePickerHandler.pendingResult = result;
                filePickerHandler.pendingActivity = activity;
                // Opening carries no data to write, unlike saveFile, which stores the caller's
                // bytes here.
                filePickerHandler.pendingBytes = null;

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Accepts any MIME type; CATEGORY_OPENABLE limits the picker to documents that can
                // be opened as a stream.
                intent.setType("*/*");
                try {
                    // Request code for the open dialog; saveFile uses 36865, so the two dialogs
                    // are started with different codes.
                    activity.startActivityForResult(intent, 36866);
                } catch (Exception e) {
                    // If the launch throws, the pending state is cleared so later dialogs are not
                    // refused with IN_PROGRESS, and the call fails with OPEN_FAILED.
                    filePickerHandler.pendingResult = null;
                    filePickerHandler.pendingBytes = null;
                    filePickerHandler.pendingActivity = null;
                    result.error("OPEN_FAILED", e.getMessage(), null);
                }
                return;
            }

            case "saveFile": {
                if (activity == null) {
                    result.error("NO_ACTIVITY",
                            "No activity is available to present the save dialog.", null);
                    return;
                }
                if (filePickerHandler.pendingResult != null) {
                    result.error("IN_PROGRESS",
                            "A file dialog is already open.", null);
                    return;
                }
                byte[] data = (byte[]) call.argument("data");
                String fileName = (String) call.argument("fileName");
                // Both arguments are required; the check comes after the activity and IN_PROGRESS
                // checks, so those errors take precedence.
                if (data == null || fileName == null) {
                    result.error("INVALID_ARGUMENT", "data and fileName are required.", null);
                    return;
                }
                // The bytes are kept until the activity result arrives, which is why a second
                // dialog must be refused while this one is pending.
                filePickerHandler.pendingResult = result;
                filePickerHandler.pendingBytes = data;
                filePickerHandler.pendingActivity = activity;

                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/octet-stream");
                // EXTRA_TITLE pre-fills the suggested file name in the create-document dialog.
                intent.putExtra(Intent.EXTRA_TITLE, fileName);
                try {
                    activity.startActivityForResult(intent, 36865);
                } catch (Exception e) {
                    filePickerHandler.pendingResult = null;
                    filePickerHandler.pendingBytes = null;
                    filePickerHandler.pendingActivity = null;
                    result.error("SAVE_FAILED", e.getMessage(), null);
                }
                return;
            }

            case "passkeyCanAuthenticate": {
                // Always replies true; nothing about the device or its providers is checked here.
                result.success(Boolean.TRUE);
                return;
            }

            case "passkeyRegister": {
                if (activity == null) {
                    result.error("PASSKEY_UNAVAILABLE",
                            "No foreground activity for passkeys.", null);
                    return;
                }
                String challenge = (String) call.argument("challenge");
                String rpId = (String) call.argument("rpId");
                String rpName = (String) call.argument("rpName");
                String userId = (String) call.argument("userId");
                String userName = (String) call.argument("userName");
                // All five arguments must be present; any missing one fails the call with
                // PASSKEY_FAILED before any JSON is built.
                if (challenge == null || rpId == null || rpName == null
                        || userId == null || userName == null) {
                    result.error("PASSKEY_FAILED", "Invalid passkeyRegister arguments.", null);
                    return;
                }
                try {
                    // Builds the creation options JSON: the user's display name reuses userName, a
                    // resident key is required, one algorithm entry is listed, the timeout is
                    // 60000 ms, attestation is none and no credentials are excluded.
                    JSONObject rp = new JSONObject().put("id", rpId).put("name", rpName);
                    JSONObject user = new JSONObject().put("id", userId).put("name", userName)
                            .put("displayName", userName);
                    JSONObject pubKeyParam = new JSONObject().put("type", "public-key").put("alg", -7);
                    JSONObject authenticatorSelection = new JSONObject().put("residentKey", "required")
                            .put("requireResidentKey", false).put("userVerification", "preferred");
                    String requestJson = new JSONObject().put("challenge", challenge).put("rp", rp)
                            .put("user", user)
                            .put("pubKeyCredParams", new JSONArray().put(pubKeyParam))
                            .put("authenticatorSelection", authenticatorSelection).put("timeout", 60000)
                            .put("attestation", "none").put("excludeCredentials", new JSONArray())
                            .toString();
                    PublicKeyCreateRequest createRequest = new PublicKeyCreateRequest(requestJson);
                    CancellationSignal cancellationSignal = new CancellationSignal();
                    // Overwrites any earlier signal, so passkeyCancel can cancel only the most
                    // recent register or authenticate request.
                    passkeyHandler.cancellationSignal = cancellationSignal;
                    CallbackExecutor executor = passkeyHandler.executor;
                    // The last argument is 1 here and 0 in passkeyAuthenticate; the callback
                    // replies on result once the provider finishes or fails.
                    PasskeyResultCallback callback = new PasskeyResultCallback(passkeyHandler, result, 1);
                    PasskeyProvider provider =
                            ProviderFactory.findProvider(new ProviderFactory(activity), createRequest);
                    // Errors from here on go through the callback, not straight through result, so
                    // all failures take the same path as provider errors.
                    if (provider == null) {
                        callback.onError(new CreateProviderMissingException(
                                "createCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
                        return;
                    }
                    // Watch devices are refused for registration only; passkeyAuthenticate makes
                    // no such check.
                    if (activity.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                        callback.onError(new CreateUnsupportedException(
                                "createCredential is not supported on this device", 3));
                        return;
                    }
                    // The provider runs the request asynchronously, reporting on the handler's
                    // executor, and can be stopped through cancellationSignal.
                    provider.onCreateCredential(activity, createRequest, cancellationSignal, executor,
                            callback);
                } catch (org.json.JSONException e) {
                    // Any JSONException from building the request is thrown out of onMethodCall
                    // unwrapped, as an unchecked throw.
                    throw rethrowUnchecked(e);
                }
                return;
            }

            case "passkeyAuthenticate": {
                if (activity == null) {
                    result.error("PASSKEY_UNAVAILABLE",
                            "No foreground activity for passkeys.", null);
                    return;
                }
                String challenge = (String) call.argument("challenge");
                String rpId = (String) call.argument("rpId");
                if (challenge == null || rpId == null) {
                    result.error("PASSKEY_FAILED", "Invalid passkeyAuthenticate arguments.", null);
                    return;
                }
                try {
                    // Request options list no allowed credentials, so the choice is left to the
                    // provider; the timeout is 60000 ms.
                    String requestJson = new JSONObject().put("challenge", challenge).put("rpId", rpId)
                            .put("userVerification", "preferred").put("timeout", 60000)
                            .put("allowCredentials", new JSONArray()).toString();
                    // The get request wraps a single public-key option built from the JSON above.
                    List options = Collections.singletonList(new PublicKeyGetOption(requestJson));
                    CredentialGetRequest getRequest = new CredentialGetRequest(options);
                    CancellationSignal cancellationSignal = new CancellationSignal();
                    passkeyHandler.cancellationSignal = cancellationSignal;
                    CallbackExecutor executor = passkeyHandler.executor;
                    PasskeyResultCallback callback = new PasskeyResultCallback(passkeyHandler, result, 0);
                    PasskeyProvider provider =
                            ProviderFactory.findProvider(new ProviderFactory(activity), getRequest);
                    if (provider == null) {
                        callback.onError(new GetProviderMissingException(
                                "getCredentialAsync no provider dependencies found - please ensure the desired provider dependencies are added"));
                        return;
                    }
                    provider.onGetCredential(activity, getRequest, cancellationSignal, executor, callback);
                } catch (org.json.JSONException e) {
                    throw rethrowUnchecked(e);
                }
                return;
            }

            case "passkeyCancel": {
                // Cancels only the request whose signal is currently stored, then clears it; the
                // call succeeds with null even when nothing was pending.
                CancellationSignal pendingSignal = passkeyHandler.cancellationSignal;
                if (pendingSignal != null) {
                    pendingSignal.cancel();
                }
                passkeyHandler.cancellationSignal = null;
                result.success(null);
                return;
            }

            case "passkeySignalAllAcceptedCredentials": {
                String rpId = (String) call.argument("rpId");
                String userId = (String) call.argument("userId");
                List<?> rawIds = (List<?>) call.argument("credentialIds");
                // credentialIds must be a list; any missing argument fails with PASSKEY_FAILED
                // before JSON is built.
                if (rpId == null || userId == null || rawIds == null) {
                    result.error("PASSKEY_FAILED",
                            "Invalid passkeySignalAllAcceptedCredentials arguments.", null);
                    return;
                }
                try {
                    // Copies the list entries into a JSON array; entries that are not strings are
                    // rejected by the validation below.
                    JSONArray idsArray = new JSONArray(rawIds);
                    JSONObject requestObject = new JSONObject()
                            .put("rpId", rpId)
                            .put("userId", userId)
                            .put("allAcceptedCredentialIds", idsArray);
                    String requestJson = requestObject.toString();
                    Bundle requestData = new Bundle();
                    // The same JSON string is carried both in the request object and in this
                    // Bundle under the credentials signal key.
                    requestData.putString("androidx.credentials.signal_request_json_key", requestJson);
                    AllAcceptedCredentialsSignalRequest signalRequest =
                            new AllAcceptedCredentialsSignalRequest(
                                    "androidx.credentials.SIGNAL_ALL_ACCEPTED_CREDENTIALS_REQUEST_TYPE",
                                    requestJson, requestData);
                    // Validation runs after the request object is built; a failing request throws
                    // IllegalArgumentException out of onMethodCall rather than replying through
                    // result.error.
                    if (!isValidAllAcceptedRequest(requestJson)) {
                        throw new IllegalArgumentException(
                                "Structural/type validation failed for JSON: '" + requestJson + "'");
                    }
                    // The reply for the signal is sent by passkeyHandler.signal, not here.
                    passkeyHandler.signal(context, signalRequest, result);
                } catch (org.json.JSONException e) {
                    throw rethrowUnchecked(e);
                }
                return;
            }

            case "passkeySignalUnknownCredential": {
                String rpId = (String) call.argument("rpId");
                String credentialId = (String) call.argument("credentialId");
                if (rpId == null || credentialId == null) {
                    result.error("PASSKEY_FAILED",
                            "Invalid passkeySignalUnknownCredential arguments.", null);
                    return;
                }
                try {
                    JSONObject requestObject = new JSONObject()
                            .put("rpId", rpId)
                            .put("credentialId", credentialId);
                    String requestJson = requestObject.toString();
                    Bundle requestData = new Bundle();
                    requestData.putString("androidx.credentials.signal_request_json_key", requestJson);
                    UnknownCredentialSignalRequest signalRequest =
                            new UnknownCredentialSignalRequest(
                                    "androidx.credentials.SIGNAL_UNKNOWN_CREDENTIAL_STATE_REQUEST_TYPE",
                                    requestJson, requestData);
                    // Same handling as the accepted-credentials signal: invalid JSON throws out of
                    // onMethodCall before anything is sent.
                    if (!isValidUnknownCredentialRequest(requestJson)) {
                        throw new IllegalArgumentException(
                                "Structural/type validation failed for JSON: '" + requestJson + "'");
                    }
                    // passkeyHandler.signal sends the reply for this call.
                    passkeyHandler.signal(context, signalRequest, result);
                } catch (org.json.JSONException e) {
                    throw rethrowUnchecked(e);
                }
                return;
            }

            default:
                result.notImplemented();
        }
    }

    // -------------------------------------------------------------------------
    // Signal request validation
    // -------------------------------------------------------------------------

    /** Checks the required keys and that the user id and all credential ids are base64url. */
    private static boolean isValidAllAcceptedRequest(String requestJson) {
        // Any parse or lookup exception turns into false, so callers see a single boolean for
        // every kind of bad input.
        try {
            JSONObject object = new JSONObject(requestJson);
            // Every key in REQUIRED_KEYS must be present; the first missing one is logged and ends
            // the check.
            for (String key : AllAcceptedCredentialsSignalRequest.REQUIRED_KEYS) {
                if (!object.has(key)) {
                    Log.e("SignalAcceptedIdsReq", "Request json is missing required key " + key);
                    return false;
                }
            }
            // userId must decode as URL-safe base64, checked by isBase64Url.
            if (!isBase64Url(object.getString("userId"))) {
                return false;
            }
            JSONArray ids = object.getJSONArray("allAcceptedCredentialIds");
            int length = ids.length();
            // Each entry must be a String that decodes as URL-safe base64; for example, ["AAEC",
            // 5] fails on index 1 because 5 is not a String, and an empty array passes.
            for (int index = 0; index < length; index++) {
                Object id = ids.get(index);
                if (!(id instanceof String) || !isBase64Url((String) id)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Checks the required keys and that the credential id is base64url. */
    private static boolean isValidUnknownCredentialRequest(String requestJson) {
        try {
            JSONObject object = new JSONObject(requestJson);
            // Every key in UnknownCredentialSignalRequest.REQUIRED_KEYS must be present before the
            // credential id is checked.
            for (String key : UnknownCredentialSignalRequest.REQUIRED_KEYS) {
                if (!object.has(key)) {
                    Log.e("SignalUnknownRequest", "Request json is missing required key " + key);
                    return false;
                }
            }
            // The result depends only on whether credentialId decodes as URL-safe base64.
            return isBase64Url(object.getString("credentialId"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries to decode with the URL-safe alphabet; Base64.decode throws IllegalArgumentException on
     * input it rejects, which maps to false, and the decoded bytes are discarded.
     */
    private static boolean isBase64Url(String value) {
        try {
            Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // Lets checked JSON exceptions propagate unchanged to the caller.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown without
        // wrapping; the RuntimeException return type is never produced and only lets callers write
        // throw so the branch ends.
        throw (T) thrown;
    }
}
