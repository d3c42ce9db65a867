/*
 * Binding tied to one ListenerHolder. release sends a ClearNotifier through the holder's current
 * handle to tear the registration down, and replaceHolder swaps in a new handle.
 */
package app.location;

import app.api.internal.ListenerHandle;
import app.location.api.AbstractListenerBinding;

public final class RemovalCallback extends AbstractListenerBinding {
    public final Holder holder;

    public RemovalCallback(ListenerHolder listenerHolder) {
        this.holder = listenerHolder;
    }

    @Override
    public final void release() {
        ListenerHandle handle = ((ListenerHolder) this.holder).getHolder();
        handle.notifyListener(new ClearNotifier(this));
    }

    public final void replaceHolder(ListenerHandle handle) {
        ListenerHolder listenerHolder = (ListenerHolder) this.holder;
        synchronized (listenerHolder) {
            ListenerHandle current = listenerHolder.holder;
            // Only a different handle is swapped in, and the old one has its listener and key
            // cleared under the holder's lock. Passing the current handle changes nothing.
            if (current != handle) {
                current.listener = null;
                current.key = null;
                listenerHolder.holder = handle;
            }
        }
    }
}
