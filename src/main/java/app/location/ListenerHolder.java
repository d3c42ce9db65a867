/*
 * Holds one listener registration for a FusedLocationClient and acts as the remote call that
 * removes it. accept detaches the current handle under this object's lock, taking its key and the
 * active flag. With no key, it completes the task with false; otherwise it asks LocationRegistry
 * to remove the registration from the connected client.
 */
package app.location;

import app.api.Api;
import app.api.internal.ListenerHandle;
import app.api.internal.RemoteCall;
import app.tasks.TaskSource;

public final class ListenerHolder implements RemoteCall, Holder {
    public boolean active;
    public final FusedLocationClient client;
    /**
     * Guarded by this object's monitor; it is swapped by RemovalCallback.replaceHolder and read
     * through getHolder.
     */
    public ListenerHandle holder;

    public ListenerHolder(FusedLocationClient fusedLocationClient, ListenerHandle handle) {
        this.client = fusedLocationClient;
        this.active = true;
        this.holder = handle;
    }

    @Override
    public final void accept(Api.Client apiClient, Object result) {
        LocationClientImpl locationClientImpl = (LocationClientImpl) apiClient;
        TaskSource resultSource = (TaskSource) result;
        ListenerHandle.Key key;
        boolean wasActive;
        // Clearing listener and key inside the lock means a second accept on the same holder finds
        // no key and reports false.
        synchronized (this) {
            key = holder.key;
            wasActive = active;
            ListenerHandle current = holder;
            current.listener = null;
            current.key = null;
        }
        if (key == null) {
            resultSource.setResult(Boolean.FALSE);
        } else {
            LocationRegistry.INSTANCE.removeClientRegistration(locationClientImpl, key, wasActive, resultSource);
        }
    }

    public final synchronized ListenerHandle getHolder() {
        return holder;
    }
}
