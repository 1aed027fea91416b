/*
 * call fills the argument map, invokes the channel through the engine's messenger and idles the
 * main looper. The handler's answer then lands in the fields through the MethodResult methods.
 * replies counts the answers, so 0 after call means the handler kept the result to answer later,
 * which DartSide relies on.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import nu.greenleaf.pi.app.MainActivity;

/** Plays the Dart side: sends a call through the engine's messenger and keeps the one reply. */
public final class Reply implements MethodResult {
    public Object value;
    public String code;
    public String message;
    public int replies;
    private String text;

    /** Calls method on channel with keys and values in turn, and runs the main looper. */
    public static Reply call(MainActivity activity, String channel, String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        // keysAndValues needs an even length; a name with no value throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return call(activity, channel, method, arguments);
    }

    public static Reply call(MainActivity activity, String channel, String method, Map<String, Object> arguments) {
        Reply reply = new Reply();
        activity.engine.messenger.invoke(channel, method, arguments, reply);
        // Idling runs work the handler posted to the main thread, so an answer sent from there is
        // in before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    @Override
    public void success(Object result) {
        value = result;
        replies++;
        // Bytes print as {"base64": ...}, the form fromJson reads, so a printed reply can be fed
        // back as an argument.
        text = "success " + (result instanceof byte[]
                ? "{\"base64\":\"" + Base64.getEncoder().encodeToString((byte[]) result) + "\"}" : String.valueOf(result));
    }

    @Override
    public void error(String errorCode, String errorMessage, Object details) {
        code = errorCode;
        message = errorMessage;
        replies++;
        text = "error " + errorCode + ": " + errorMessage;
    }

    @Override
    public void notImplemented() {
        replies++;
        text = "not implemented";
    }

    @Override
    public String toString() {
        return text == null ? "no reply yet" : text;
    }
}
