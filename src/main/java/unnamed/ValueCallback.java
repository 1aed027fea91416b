/*
 * A single-method value receiver; in the tests, cases 1 and 9 hand values to it.
 */
package unnamed;

public interface ValueCallback {
    void onValue(Object value);
}
