/*
 * Callback binder for a removal request. A status result completes the task with null or an API
 * exception, and a flush completion releases the RemovalCallback, which sends a ClearNotifier
 * through its handle.
 */
package app.location;

import app.location.api.LocationListenerBinding;
import app.tasks.TaskSource;

public final class TaskResultCallback extends FusedLocationCallbackStub {
    public final LocationListenerBinding callback;
    public final TaskSource completionSource;

    public TaskResultCallback(TaskSource resultSource, RemovalCallback removalCallback) {
        super();
        this.completionSource = resultSource;
        this.callback = removalCallback;
    }

    @Override
    public final void onFlushComplete() {
        this.callback.release();
    }

    @Override
    public final void onStatusResult(StatusResult statusResult) {
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(statusResult.status, null, this.completionSource);
    }
}
