/*
 * Reads the calls file once, skips blank and # lines, and echoes the rest. Each remaining line
 * either makes the app device owner, answers the dialog the app left open, or is sent through
 * Reply.call with its JSON turned into plain Java values by fromJson. The reply is then printed.
 * One activity serves every line, so earlier calls set up the state later ones see. A reply with
 * no answer yet is kept in pending, so printing it after a pick or cancel shows the answer the
 * dialog result produced.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nu.greenleaf.pi.app.MainActivity;
import nu.greenleaf.pi.app.PiDeviceAdminReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity in Robolectric and plays the Dart side from the calls file named
 * by -Dcalls, one line a call: channel, method and JSON arguments. A line "owner" makes the app the
 * device owner, as dpm set-device-owner would; "pick FILE" and "cancel" answer the pending open or
 * save dialog. A byte array argument is written {"base64": "..."}. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Reply pending = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // A limit of 3 keeps JSON with spaces whole: "dev readClock {"a": 1}" splits into dev,
            // readClock and {"a": 1}.
            String[] words = line.trim().split("\\s+", 3);
            // A blank line splits into one empty word, so this skips blank lines along with #
            // comments.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (words[0].equals("owner")) {
                shadowOf(activity.getSystemService(DevicePolicyManager.class))
                        .setDeviceOwner(new ComponentName(activity, PiDeviceAdminReceiver.class));
                continue;
            }
            if (words[0].equals("pick") || words[0].equals("cancel")) {
                // Takes the next activity the app started for a result, so an earlier call must
                // have opened an open or save dialog.
                Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
                // A pick returns the named file as a file: URI in the data; a cancel returns no
                // data.
                Intent chosen = words[0].equals("pick") ? new Intent().setData(Uri.fromFile(new File(words[1]))) : null;
                // receiveResult goes through the activity's onActivityResult and the engine's
                // binding to the plugin that is holding its reply.
                shadowOf(activity).receiveResult(dialog, chosen == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        chosen);
                // pending is the earlier Reply object, now filled by that answer; it prints null
                // if no call was waiting.
                System.out.println(pending);
                continue;
            }
            Object arguments = fromJson(new JSONObject(words.length > 2 ? words[2] : "{}"));
            // The top level must be a JSON object that is not a lone base64 key, since this cast
            // needs a map.
            Reply reply = Reply.call(activity, words[0], words[1], (Map<String, Object>) arguments);
            System.out.println(reply);
            // A handler that answers later, such as after a dialog, leaves replies at 0, so that
            // reply is held for the next pick or cancel.
            if (reply.replies == 0) {
                pending = reply;
            }
        }
    }

    /**
     * Recurses through nested objects and arrays, so a {"base64": ...} object at any depth becomes
     * a byte array.
     */
    private static Object fromJson(Object json) throws Exception {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            // Only an object whose one key is base64 becomes bytes; any other key alongside it
            // keeps it a map.
            if (object.length() == 1 && object.has("base64")) {
                return Base64.getDecoder().decode(object.getString("base64"));
            }
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(fromJson(((JSONArray) json).get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; strings, numbers and booleans pass through as
        // org.json parsed them.
        return json == JSONObject.NULL ? null : json;
    }
}
