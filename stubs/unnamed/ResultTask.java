// Stand-in for Play services' Task: completes once, and calls its listeners when it does, or at
// once when they come after.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ResultTask {
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<ChannelDispatcher> successListeners = new ArrayList<>();
    private final List<ErrorListener> failureListeners = new ArrayList<>();

    public synchronized void setResult(Object value) {
        complete(value, null);
    }

    public synchronized void setException(Exception failure) {
        complete(null, failure);
    }

    private void complete(Object value, Exception failure) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        result = value;
        exception = failure;
        for (ChannelDispatcher listener : successListeners) {
            notifySuccess(listener);
        }
        for (ErrorListener listener : failureListeners) {
            notifyFailure(listener);
        }
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Unlike Play services' Task, which throws, an incomplete task gives null here, and a failure
     * is wrapped in IllegalStateException, not RuntimeExecutionException.
     */
    public synchronized Object getResult() {
        if (exception != null) {
            throw new IllegalStateException(exception);
        }
        return result;
    }

    public synchronized ResultTask addOnSuccessListener(ChannelDispatcher listener) {
        successListeners.add(listener);
        if (complete) {
            notifySuccess(listener);
        }
        return this;
    }

    public synchronized ResultTask addOnFailureListener(ErrorListener listener) {
        failureListeners.add(listener);
        if (complete) {
            notifyFailure(listener);
        }
        return this;
    }

    /**
     * Runs inline, not posted to the main thread as Play services does.
     */
    private void notifySuccess(ChannelDispatcher listener) {
        if (exception == null) {
            listener.dispatch(result);
        }
    }

    private void notifyFailure(ErrorListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
    }
}
