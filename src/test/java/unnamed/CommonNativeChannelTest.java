/*
 * Robolectric tests that drive the common_native channel of a set-up MainActivity through
 * Reply.call. Each test checks a reply's value, error code, message or reply count. File dialogs
 * are answered through the activity shadow, and install source and system features are set on the
 * package manager shadow. The credential provider's next answer is set with
 * CredentialProviderPlayServicesImpl.respondWith. Some tests detach the first plugin to reach the
 * no-activity paths.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import nu.greenleaf.pi.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonNativeChannelTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup drives the activity to resumed, and a fresh activity for each test keeps pending
        // calls from carrying over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Reply call(String method, Object... keysAndValues) {
        // Keys and values alternate in the argument list, as in call("saveFile", "data", bytes,
        // "fileName", "x").
        return Reply.call(activity, "common_native", method, keysAndValues);
    }

    /** Answers the dialog that was started last, as the system's picker does. */
    private void answerDialog(int resultCode, Uri chosen) {
        // getNextStartedActivityForResult also consumes the record, so each answer goes to the
        // next unanswered dialog.
        Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A null chosen URI sends no data intent, which FilePickerHandler replies to with null.
        shadowOf(activity).receiveResult(dialog, resultCode, chosen == null ? null : new Intent().setData(chosen));
    }

    @Test
    public void getTokenIsRefusedByTheIntegrityService() {
        // Without a nonce, the call is rejected as INVALID_ARGUMENT.
        assertEquals("INVALID_ARGUMENT", call("getToken").code);
        Reply reply = call("getToken", "nonce", "abc");
        assertEquals("TOKEN_FAILED", reply.code);
        // Here the service refuses, and the refusal is replied as TOKEN_FAILED with the service's
        // message.
        assertEquals("Integrity API error (-14)", reply.message);
    }

    @Test
    public void getTokenIsEmptyForOtherStores() {
        // With this installer package recorded, getToken replies an empty string instead of an
        // error.
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), null, "com.amazon.venezia");
        assertEquals("", call("getToken", "nonce", "abc").value);
    }

    @Test
    public void getDeviceInfoAndPackageName() {
        Map<?, ?> info = (Map<?, ?>) call("getDeviceInfo").value;
        // This check on keySet's string depends on the map keeping insertion order.
        assertEquals("[manufacturer, model, brand, osName, osVersion, memory]", info.keySet().toString());
        assertEquals(Build.MODEL, info.get("model"));
        // osVersion is the SDK int, not a version string.
        assertEquals(Build.VERSION.SDK_INT, info.get("osVersion"));
        assertEquals("nu.greenleaf.pi.app", call("getPackageName").value);
    }

    @Test
    public void openFileRepliesTheChosenFilesBytes() throws Exception {
        File chosen = File.createTempFile("chosen", ".bin");
        Files.write(chosen.toPath(), new byte[]{1, 2, 3});
        Reply open = call("openFile");
        // openFile does not reply until its dialog returns.
        assertEquals(0, open.replies);
        // A second dialog call while one is pending is refused with IN_PROGRESS.
        assertEquals("IN_PROGRESS", call("saveFile", "data", new byte[]{4}, "fileName", "x").code);
        answerDialog(Activity.RESULT_OK, Uri.fromFile(chosen));
        // The bytes come back as a byte array read from the file the dialog chose.
        assertArrayEquals(new byte[]{1, 2, 3}, (byte[]) open.value);

        Reply cancelled = call("openFile");
        answerDialog(Activity.RESULT_CANCELED, null);
        // A cancelled dialog replies exactly once, with null.
        assertEquals(1, cancelled.replies);
        assertNull(cancelled.value);
    }

    @Test
    public void saveFileWritesTheBytesToTheChosenPlace() throws Exception {
        // Without data, the call is rejected as INVALID_ARGUMENT.
        assertEquals("INVALID_ARGUMENT", call("saveFile", "fileName", "x").code);
        File chosen = File.createTempFile("saved", ".bin");
        Reply save = call("saveFile", "data", new byte[]{7, 8}, "fileName", "saved.bin");
        answerDialog(Activity.RESULT_OK, Uri.fromFile(chosen));
        // The reply is the URI string of the chosen place, and the file then holds exactly the
        // given bytes.
        assertEquals(Uri.fromFile(chosen).toString(), save.value);
        assertArrayEquals(new byte[]{7, 8}, Files.readAllBytes(chosen.toPath()));
    }

    @Test
    public void dialogsNeedAnActivity() {
        ((ActivityAware) activity.engine.plugins.get(0)).onDetachedFromActivityForConfigChanges();
        // With the plugin detached from its activity, both dialog calls reply NO_ACTIVITY.
        assertEquals("NO_ACTIVITY", call("openFile").code);
        assertEquals("NO_ACTIVITY", call("saveFile", "data", new byte[]{1}, "fileName", "x").code);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // An unknown method gets the not-implemented reply, which Reply prints as "not
        // implemented".
        assertEquals("not implemented", call("launchRockets").toString());
    }

    private Reply register() {
        // Carries every argument passkeyRegister takes; passkeyRequestsRejectBadCalls drops some
        // of them to reach the argument check.
        return call("passkeyRegister", "challenge", "Y2hhbGxlbmdl", "rpId", "example.org", "rpName", "Example",
                "userId", "AQID", "userName", "ada");
    }

    @Test
    public void passkeyCanAuthenticate() {
        assertEquals(true, call("passkeyCanAuthenticate").value);
    }

    @Test
    public void registerAndAuthenticateReplyTheProvidersAnswer() {
        // Before respondWith is called the provider has no answer, so both requests fail with its
        // message prefixed by the request name.
        Reply noOption = register();
        assertEquals("PASSKEY_FAILED", noOption.code);
        assertEquals("passkeyRegister: No create options available.", noOption.message);
        assertEquals("passkeyAuthenticate: No credentials available.",
                call("passkeyAuthenticate", "challenge", "Y2hhbGxlbmdl", "rpId", "example.org").message);

        // respondWith sets the provider's next answer, and the JSON string comes back unchanged as
        // the reply value.
        CredentialProviderPlayServicesImpl.respondWith("{\"id\":\"AQID\"}");
        assertEquals("{\"id\":\"AQID\"}", register().value);
        CredentialProviderPlayServicesImpl.respondWith("{\"id\":\"BAUG\"}");
        assertEquals("{\"id\":\"BAUG\"}", call("passkeyAuthenticate", "challenge", "Y2g", "rpId", "example.org").value);
    }

    @Test
    public void passkeyCancelCancelsThePendingRequest() {
        Reply pending = new Reply();
        // Invoked directly so that this reply stays pending while passkeyCancel runs.
        activity.engine.messenger.invoke("common_native", "passkeyAuthenticate",
                Map.of("challenge", "Y2g", "rpId", "example.org"), pending);
        Reply cancel = call("passkeyCancel");
        // The cancel replies null once, and the pending request then fails with the cancel
        // message.
        assertEquals(1, cancel.replies);
        assertNull(cancel.value);
        assertEquals("passkeyAuthenticate: The request was cancelled.", pending.message);
        // A second cancel with nothing pending still replies exactly once.
        assertEquals(1, call("passkeyCancel").replies);
    }

    @Test
    public void passkeyRequestsRejectBadCalls() {
        assertEquals("Invalid passkeyRegister arguments.", call("passkeyRegister", "challenge", "Y2g").message);
        assertEquals("Invalid passkeyAuthenticate arguments.", call("passkeyAuthenticate", "rpId", "x").message);
        // The watch feature makes createCredential unsupported, and that message also carries the
        // request-name prefix.
        shadowOf(activity.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertEquals("passkeyRegister: createCredential is not supported on this device", register().message);
        ((ActivityAware) activity.engine.plugins.get(0)).onDetachedFromActivity();
        // After the plugin detaches from its activity, passkeyRegister replies
        // PASSKEY_UNAVAILABLE.
        assertEquals("PASSKEY_UNAVAILABLE", register().code);
    }

    @Test
    public void signalsAreValidatedAndHandedOn() {
        Reply accepted = call("passkeySignalAllAcceptedCredentials", "rpId", "example.org", "userId", "AQID",
                "credentialIds", List.of("AQID", "BAUG"));
        // A valid signal replies once, with no error code.
        assertEquals(1, accepted.replies);
        assertNull(accepted.code);
        assertEquals(1, call("passkeySignalUnknownCredential", "rpId", "example.org", "credentialId", "AQID").replies);
        // A missing userId, or a missing rpId, fails with PASSKEY_FAILED.
        assertEquals("PASSKEY_FAILED", call("passkeySignalAllAcceptedCredentials", "rpId", "example.org").code);
        assertEquals("PASSKEY_FAILED", call("passkeySignalUnknownCredential", "credentialId", "AQID").code);
        // An id that fails validation is rejected with the validator's message, which quotes the
        // JSON built from the arguments.
        Reply badId = call("passkeySignalUnknownCredential", "rpId", "example.org", "credentialId", "AB=C");
        assertEquals("Structural/type validation failed for JSON: '{\"rpId\":\"example.org\",\"credentialId\":\"AB=C\"}'",
                badId.message);
        // A non-string credential id fails with the code error rather than PASSKEY_FAILED.
        assertEquals("error", call("passkeySignalAllAcceptedCredentials", "rpId", "example.org", "userId", "AQID",
                "credentialIds", List.of("AQID", 7)).code);
    }
}
