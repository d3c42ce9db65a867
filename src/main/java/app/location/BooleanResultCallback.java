/*
 * Callback binder that completes a task once the remote side reports a status. On success the task
 * receives the fixed value given at construction; otherwise it fails with that status as an API
 * exception.
 */
package app.location;

import app.tasks.TaskSource;

public final class BooleanResultCallback extends FusedLocationCallbackStub {
    public final TaskSource completionSource;
    public final Object value;

    public BooleanResultCallback(Boolean value, TaskSource resultSource) {
        super();
        this.value = value;
        this.completionSource = resultSource;
    }

    @Override
    public final void onFlushComplete() {
    }

    @Override
    public final void onStatusResult(StatusResult statusResult) {
        com.google.android.gms.common.api.internal.TaskUtil.setResultOrApiException(statusResult.status, this.value, this.completionSource);
    }
}
