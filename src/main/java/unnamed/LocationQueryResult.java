package unnamed;

/** The result of a location settings query: its data carries the flags. */
public final class LocationQueryResult {
    public final Data data;

    public LocationQueryResult(ScreenFlags flags) {
        this.data = new Data(flags);
    }

    public static final class Data {
        public final ScreenFlags flags;

        Data(ScreenFlags flags) {
            this.flags = flags;
        }
    }
}
