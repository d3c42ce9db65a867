/*
 * Notifier that tears down a listener registration. It marks the shared ListenerHolder inactive
 * and reads the registration key under that holder's lock. If a key still exists, it tracks a
 * fresh task with the API manager and posts an unregister call for that key on the manager's
 * handler.
 */
package app.location;

import android.os.Handler;

import app.api.ApiClient;
import app.api.internal.ApiManager;
import app.api.internal.ListenerHandle;
import app.api.internal.QueuedCall;
import app.api.internal.UnregisterCall;
import app.location.api.LocationListenerCallback;
import app.tasks.TaskSource;

public final class ClearNotifier implements ListenerHandle.Notifier {
    public final RemovalCallback owner;

    public ClearNotifier(RemovalCallback removalCallback) {
        this.owner = removalCallback;
    }

    @Override
    public final void notifyListener(Object listener) {
        LocationListenerCallback callback = (LocationListenerCallback) listener;
        ListenerHolder listenerHolder = (ListenerHolder) this.owner.holder;
        ListenerHandle.Key key;
        // Clearing active under the same lock that ListenerHolder.accept uses means any later
        // accept sees false and passes it on as wasActive.
        synchronized (listenerHolder) {
            listenerHolder.active = false;
            key = listenerHolder.holder.key;
        }
        if (key != null) {
            ApiClient apiClient = listenerHolder.client;
            // These getClass calls only force a NullPointerException if the client or its manager
            // is null.
            apiClient.getClass();
            ApiManager manager = apiClient.manager;
            manager.getClass();
            TaskSource resultSource = new TaskSource<>();
            manager.trackTask(resultSource, 2441, apiClient);
            UnregisterCall unregisterCall = new UnregisterCall(key, resultSource);
            Handler handler = manager.handler;
            handler.sendMessage(handler.obtainMessage(13, new QueuedCall(unregisterCall, manager.sequence.get(), apiClient)));
        }
    }

    @Override
    public final void onNotifyFailed() {
    }
}
