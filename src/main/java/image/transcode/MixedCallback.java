/*
 * One object serves as a critical section, a remote call, an event logger, a transcoder or a
 * labelled value, and the type of value depends on which role is used. pruneAll expects a
 * ContextRescheduler, writeParcelToBinder a RequestData or null, logEvent a MeasurementService,
 * transcode a Resources, and toString with kind 5 a String. Calling a method whose expected type
 * does not match the stored value throws ClassCastException. Only toString reads kind.
 */
package image.transcode;

import service.common.RequestData;
import service.common.ServiceClient;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import image.bitmap.BitmapDrawableResource;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import util.ToStringHelper;

import transport.context.EventContext;
import transport.scheduling.ContextRescheduler;
import transport.sync.SyncGuard;

import app.measurement.work.MeasurementLogger;
import app.measurement.work.AppMeasurementHost;
import app.measurement.work.MeasurementService;
import app.measurement.work.LogEventTask;
import app.measurement.work.EventLogger;

import service.api.ServiceApi;
import service.binder.BaseProxy;
import service.call.RemoteCall;
import service.tasks.ResultSource;
import service.telemetry.TelemetryClient;
import service.telemetry.TelemetryServiceProxy;

import java.util.Iterator;

public final class MixedCallback implements ResourceTranscoder, SyncGuard.CriticalSection, RemoteCall, EventLogger {
    public final int kind;
    public final Object value;

    public MixedCallback(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object pruneAll() {
        ContextRescheduler rescheduler = (ContextRescheduler) this.value;

        // Each active context from the store is handed to the scheduler with the same second
        // argument. The null return is the critical section's result.
        Iterator<EventContext> iterator = rescheduler.store.activeContexts().iterator();
        while (iterator.hasNext()) {
            rescheduler.scheduler.schedule(iterator.next(), 1);
        }

        return null;
    }

    @Override
    public void writeParcelToBinder(ServiceApi.Client apiClient, Object result) {
        try {
           RequestData request = (RequestData)this.value;
           ServiceClient client = (TelemetryClient)apiClient;
           ResultSource resultSource = (ResultSource)result;
           BaseProxy proxy = (TelemetryServiceProxy)client.getService();
           // A Parcel is taken from the pool. The finally block below recycles it even if transact
           // throws.
           Parcel parcel = Parcel.obtain();
           parcel.writeInterfaceToken(proxy.descriptor);
           // The leading int is a presence marker, 0 for no request and 1 followed by the request
           // body, so the receiver can tell whether data follows.
           if (request == null) {
              parcel.writeInt(0);
           } else {
              parcel.writeInt(1);
              request.writeToParcel(parcel, 0);
           }

           try {
              // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for a reply and no reply
              // parcel is passed.
              proxy.remote.transact(1, parcel, (Parcel)null, 1);
           } finally {
              parcel.recycle();
           }

           // The result is completed with null only after transact returns without throwing.
           resultSource.setResult((Object)null);
        } catch (Throwable thrown) {
           // Any failure, including a checked RemoteException, is rethrown unchanged rather than
           // wrapped.
           throw sneakyThrow(thrown);
        }
    }

    @Override
    public void logEvent(Bundle bundle, String appId) {
        // TextUtils.isEmpty treats null and "" alike. Either way the event is dropped and an error
        // is logged instead of a task being posted.
        if (TextUtils.isEmpty(appId)) {
           MeasurementLogger logger = ((MeasurementService)this.value).host.logger;
           // The logger must be confirmed as initialized before its error channel is used.
           AppMeasurementHost.checkInitialized(logger);
           logger.error.log("AppId not known when logging error event");
        } else {
            ((MeasurementService)this.value).worker().post(new LogEventTask(this, appId, bundle, 1));
        }
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        Resources resources = (Resources)this.value;
        // A null input yields null; otherwise the resource is wrapped together with the stored
        // Resources.
        return resource == null ? null : new BitmapDrawableResource(resources, resource);
    }

    @Override
    public String toString() {
        switch(this.kind) {
            case 5:
               // Kind 5 passes the stored string to ToStringHelper with "<" and ">" around it;
               // every other kind uses Object.toString.
               return ToStringHelper.build(new StringBuilder("<"), (String)this.value, '>');
        }

        return super.toString();
    }

    /**
     * Convenience constructor for the transcoder role; it sets kind to 0.
     */
    public MixedCallback(Resources value) {
        this.kind = 0;
        this.value = value;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions escape without a throws
        // clause. The RuntimeException return type lets callers write "throw sneakyThrow(...)",
        // although the method never actually returns.
        throw (T) thrown;
    }
}
