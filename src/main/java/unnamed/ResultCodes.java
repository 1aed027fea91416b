/*
 * Maps an int result code to the pair of strings that location errors are replied with: a code and
 * a readable message.
 */
package unnamed;

/** Error codes and messages of the location callbacks. */
public final class ResultCodes {
    public static String code(int resultCode) {
        switch (resultCode) {
            case 2:
                return "LOCATION_UNAVAILABLE";
            case 3:
                return "LOCATION_SETTINGS_FAILURE";
            // Every code other than 2 and 3, including 0 and negatives, falls back to the unknown
            // case.
            default:
                return "UNKNOWN_ERROR";
        }
    }

    public static String message(int resultCode) {
        // This switch uses the same numbers as code, so each code gets matching text.
        switch (resultCode) {
            case 2:
                return "Reading the last known position failed.";
            case 3:
                return "The location settings could not be read.";
            default:
                return "An unknown error occurred.";
        }
    }
}
