/*
 * An abstract receiver of location queries, with a public pending slot that callers fill.
 */
package unnamed;

/** Updates the position from a pending query when that query is recent enough. */
public abstract class LocationUpdater {
    public LocationQueryResult pending;

    public abstract void updateLocationIfRecent(LocationQueryResult query);
}
