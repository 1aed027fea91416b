// Stand-in for the Flutter method channel: registers a handler under its name on a messenger.
package unnamed;

public final class PlatformChannel {
    private final BinaryMessenger messenger;
    private final String name;

    /** The int names the codec; the stand-in passes values as they are. */
    public PlatformChannel(BinaryMessenger messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }
}
