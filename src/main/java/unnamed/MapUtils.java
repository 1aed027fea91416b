/*
 * Builds reply maps from entries.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    /** A map that keeps the entries in the order given. */
    public static Map<String, Object> toMap(DeviceInfoEntry... entries) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (DeviceInfoEntry entry : entries) {
            // A repeated key keeps its first position but takes the later value, as LinkedHashMap
            // does.
            map.put(entry.key, entry.value);
        }
        return map;
    }
}
