/*
 * Runs one of three jobs chosen by the integer kind, casting the shared target and argument to the
 * types that job needs. Kind 0 queues an upload task on the measurement service with a session and
 * a callback. Kind 1 turns a bundle into a conditional property, with an expiry event, and passes
 * it to the service client. Any other kind completes a TaskCompletionSource from its success
 * continuation. A kind that does not match the object types fails with a ClassCastException when
 * run.
 */
package app.measurement.work;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.j7_2;
import com.google.android.gms.internal.measurement.rb_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import common.Preconditions;
import tasks.Executor2;
import tasks.RuntimeExecutionException;
import tasks.Task;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

import java.util.concurrent.CancellationException;

public final class DispatchRunnable implements Runnable {
    /**
     * Kind 0 expects an AppMeasurementDynamiteService target and an rb_2 argument, kind 1 a
     * ConditionalPropertyManager and a Bundle, and every other value a TaskCompletionSource and a
     * Task.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Hands a fresh session and the callback to the measurement service
                AppMeasurementDynamiteService dynamiteService = (AppMeasurementDynamiteService) target;
                MeasurementService service = dynamiteService.a.getMeasurementService();
                rb_2 callback = (rb_2) argument;
                service.checkThread();
                service.checkInitialized();
                MeasurementSession info = service.getSession(false);
                service.submit(new ServiceUploadTask(service, info, callback));
                return;
            }
            case 1: {
                // Builds a conditional property from the bundle and stores it
                ConditionalPropertyManager self = (ConditionalPropertyManager) target;
                Bundle bundle = (Bundle) argument;
                self.checkThread();
                self.checkInitialized();
                // The bundle and its name are checked before the enabled test, so a bad bundle
                // fails even when measurement is off.
                Preconditions.checkNotNull(bundle);
                Preconditions.checkNotEmpty(bundle.getString("name"));
                // With measurement disabled nothing is built or sent; only a debug line is logged.
                if (!((AppMeasurementHost) self.host).isMeasurementEnabled()) {
                    self.getLogger().debug.log("Conditional property not cleared since app measurement is disabled");
                    return;
                }
                // Only the name is set; the other three fields are left null or zero.
                UserEventInfo userProperty = new UserEventInfo(bundle.getString("name"), null, 0L, null);
                GenericPrinterService timedOutEvent;
                try {
                    EventManager e = self.getEventManager();
                    String appId = bundle.getString("app_id");
                    String triggerEventName = bundle.getString("expired_event_name");
                    Bundle triggerEventParams = bundle.getBundle("expired_event_params");
                    String type = bundle.getString("origin");
                    long creationTimestamp = bundle.getLong("creation_timestamp");
                    j7_2.b();
                    // The expiry event comes from the expired_event_* keys, the creation
                    // timestamp, the origin and a config flag; missing long keys in a Bundle read
                    // as 0.
                    timedOutEvent = e.buildEvent(creationTimestamp, triggerEventParams,
                            appId, triggerEventName, type, true,
                            self.getConfig().getFlag(null, Constants.EXPIRED_EVENT_FLAG));
                } catch (IllegalArgumentException ignored) {
                    // A rejected event drops the whole property without a log or a service call.
                    return;
                }
                // Missing bundle keys fall back to Bundle defaults: null strings, 0 for
                // trigger_timeout and time_to_live, false for active.
                ConditionalProperty elapsed = new ConditionalProperty(
                        bundle.getString("app_id"),
                        bundle.getString("origin"),
                        userProperty,
                        bundle.getLong("creation_timestamp"),
                        bundle.getBoolean("active"),
                        bundle.getString("trigger_event_name"),
                        null,
                        bundle.getLong("trigger_timeout"),
                        null,
                        bundle.getLong("time_to_live"),
                        timedOutEvent);
                self.getServiceClient().setConditionalProperty(elapsed);
                return;
            }
            default: {
                // Runs the continuation on the task result and listens on the task it returns
                TaskCompletionSource source = (TaskCompletionSource) target;
                Task continuation;
                try {
                    Task incoming = (Task) argument;
                    // getResult rethrows a failed task's error wrapped in
                    // RuntimeExecutionException, and an exception thrown by then itself falls
                    // through to the last catch.
                    continuation = source.successContinuation.then(incoming.getResult());
                } catch (RuntimeExecutionException e) {
                    Throwable cause = e.getCause();
                    // The task's own exception is forwarded; if the cause is not an Exception,
                    // such as an Error or null, the wrapper is stored instead.
                    if (cause instanceof Exception) {
                        source.setException((Exception) cause);
                    } else {
                        source.setException(e);
                    }
                    return;
                } catch (CancellationException e) {
                    // A cancelled incoming task cancels the source instead of failing it.
                    source.cancel();
                    return;
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                // A continuation must return a task; null becomes a failure, not a crash.
                if (continuation == null) {
                    source.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                Executor2 exec = TaskExecutors.executor;
                // The source listens for all three outcomes, so the continuation's success,
                // failure or cancellation is copied onto it.
                continuation.addOnSuccessListener(exec, source);
                continuation.addOnFailureListener(exec, source);
                continuation.addOnCanceledListener(exec, source);
                return;
            }
        }
    }
}
