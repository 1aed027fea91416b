// Stand-in for the Flutter engine's messenger: keeps each channel's handler, and takes the calls
// that the Dart side sends.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class BinaryMessenger {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public void setHandler(String channel, MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Sends a call as the Dart side would; a channel with no handler is not implemented, and an
     * exception thrown by the handler is replied as an "error".
     */
    public void invoke(String channel, String method, Map<String, Object> arguments, MethodResult result) {
        MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        } catch (RuntimeException e) {
            // Flutter also replies "error" with the message, but passes the stack trace as details
            // instead of null.
            result.error("error", e.getMessage(), null);
        }
    }
}
