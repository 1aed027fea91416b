// Stand-in for Play Integrity's service task: runs a request, failing its task if it throws.
package unnamed;

public final class ServiceTask implements Runnable {
    private final TaskSource taskSource;
    private final Runnable request;

    public ServiceTask(ServiceConnectionManager connection, TaskSource taskSource, TaskSource completionSource,
            Runnable request) {
        this.taskSource = taskSource;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            request.run();
        } catch (RuntimeException e) {
            taskSource.task.setException(e);
        }
    }
}
