// Stand-in for Play services' task completion source: the side that completes its task.
package unnamed;

public final class TaskSource {
    public final ResultTask task = new ResultTask();
}
