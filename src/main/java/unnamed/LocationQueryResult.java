/*
 * Wraps LocationFlags in a nested Data holder, so readers reach them as data.flags. flags may be
 * null, as the tests construct it.
 */
package unnamed;

/** The result of a location settings query: its data carries the flags. */
public final class LocationQueryResult {
    public final Data data;

    public LocationQueryResult(LocationFlags flags) {
        this.data = new Data(flags);
    }

    public static final class Data {
        public final LocationFlags flags;

        Data(LocationFlags flags) {
            this.flags = flags;
        }
    }
}
