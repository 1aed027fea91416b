// Stand-in for the Flutter method channel's reply.
package unnamed;

public interface MethodResult {
    void success(Object value);

    void error(String code, String message, Object details);

    void notImplemented();
}
