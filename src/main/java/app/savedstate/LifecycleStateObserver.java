/*
 * Observes a lifecycle on behalf of a SavedStateRegistry. On ON_START or ON_STOP it only calls
 * getClass on the registry, which throws NullPointerException when the registry is null. All other
 * events pass through with no effect.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

public final class LifecycleStateObserver implements LifecycleEventObserver {

    public final SavedStateRegistry registry;

    public LifecycleStateObserver(SavedStateRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {

            // Both events only require the registry to be present.
            if (event == Lifecycle.Event.ON_START) {

                registry.getClass();

            } else

                if (event == Lifecycle.Event.ON_STOP) {

                    registry.getClass();

                }
            }
}
