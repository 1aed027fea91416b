/*
 * A position callback pair; the onError codes map to text through ResultCodes.
 */
package unnamed;

import android.location.Location;

/** Receives a position, or an error code of ResultCodes. */
public interface LocatorHandler {
    void onLocation(Location location);

    void onError(int resultCode);
}
