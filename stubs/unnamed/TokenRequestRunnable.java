// Stand-in for Play Integrity's token request to the service. The integrity service is a
// licence-like server that is not rebuilt here: it refuses every request (-1, API not available).
package unnamed;

public final class TokenRequestRunnable implements Runnable {
    private final TaskSource taskSource;

    public TokenRequestRunnable(IntegrityServiceClient client, TaskSource taskSource, byte[] nonce,
            TaskSource completionSource, TokenRequest request) {
        this.taskSource = taskSource;
    }

    @Override
    public void run() {
        taskSource.task.setException(new IntegrityException(-1, null));
    }
}
