/*
 * An immutable key and value pair that MapUtils.toMap collects into an ordered map.
 */
package unnamed;

/** One key and value of a reply map. */
public final class DeviceInfoEntry {
    public final String key;
    public final Object value;

    public DeviceInfoEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
