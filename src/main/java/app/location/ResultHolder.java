/*
 * Status callback binder that stores the task to complete and the value to report;
 * removeLocationUpdates receives it as its result sink.
 */
package app.location;

import app.api.internal.StatusCallbackStub;
import app.tasks.TaskSource;

public final class ResultHolder extends StatusCallbackStub {
    public final TaskSource completionSource;
    public final Object result;

    public ResultHolder(Boolean value, TaskSource resultSource) {
        super();
        this.result = value;
        this.completionSource = resultSource;
    }
}
