/*
 * Turns any failure into a TOKEN_FAILED error that carries the exception's message and no details.
 */
package unnamed;

/** Replies a failed task as an error that names the failure. */
public final class FailureListener implements ErrorListener {
    public final MethodResult result;

    /**
     * The int argument is not stored.
     */
    public FailureListener(MethodResult result, int i) {
        this.result = result;
    }

    @Override
    public void onFailure(Exception failure) {
        result.error("TOKEN_FAILED", failure.getMessage(), null);
    }
}
