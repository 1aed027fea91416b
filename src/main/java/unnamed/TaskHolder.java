/*
 * Carries a reply into a completion handler; the tests pass it to a case-3 ChannelDispatcher.
 */
package unnamed;

/** Holds the reply that a task's completion goes to. */
public final class TaskHolder {
    public final MethodResult result;

    public TaskHolder(MethodResult result) {
        this.result = result;
    }
}
