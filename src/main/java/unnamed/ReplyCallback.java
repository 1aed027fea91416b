/*
 * Forwards any value to the reply as a success; the int argument is not kept.
 */
package unnamed;

/** Replies a value that a task hands on, such as the integrity token. */
public final class ReplyCallback {
    public final MethodResult result;

    public ReplyCallback(int i, MethodResult result) {
        this.result = result;
    }

    public void onValue(Object value) {
        result.success(value);
    }
}
