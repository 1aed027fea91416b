/*
 * Two immutable location flags. The tests show that a completed query replies true exactly when
 * visible is set.
 */
package unnamed;

public final class LocationFlags {
    public final boolean enabled;
    public final boolean visible;

    public LocationFlags(boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
    }
}
