/*
 * A single-value callback with the same shape as ValueCallback and ObjectCallback, kept as a
 * separate type.
 */
package unnamed;

public interface SuccessCallback {
    void onValue(Object value);
}
