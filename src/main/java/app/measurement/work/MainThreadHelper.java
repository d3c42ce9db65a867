/*
 * Measurement component holding three callback objects, each given a reference back to this
 * helper, and a main-looper handler. isEnabled returns false.
 */
package app.measurement.work;

import android.os.Looper;

import com.google.android.gms.internal.measurement.nb_2;

public final class MainThreadHelper extends AppMeasurementComponent {

    public final BundleCallbacks bundleCallbacks;
    public final EventCallbacks eventCallbacks;

    public final handlers.HandlerCallback taskCallbacks;

    // Handler lazily initialized on main looper
    public nb_2 handler;

    public MainThreadHelper(AppMeasurementHost host) {
        super(host);
        this.bundleCallbacks = new BundleCallbacks(this);
        this.eventCallbacks = new EventCallbacks(this);
        this.taskCallbacks = new handlers.HandlerCallback(this);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /**
     * The handler stays null until this runs; the thread check comes first, and later calls keep
     * the same instance.
     */
    public final void ensureHandler() {
        this.checkThread();
        if (this.handler == null) {
            this.handler = new nb_2(Looper.getMainLooper());
        }
    }
}
