/*
 * A single-method callback, so a method reference such as received::add fits it.
 */
package unnamed;

public interface ObjectCallback {
    void onValue(Object value);
}
