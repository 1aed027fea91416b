package unnamed;

/** Holds the reply that a task's completion goes to. */
public final class TaskHolder {
    public final Object result;

    public TaskHolder(Object result) {
        this.result = result;
    }
}
