/*
 * Builder the location Api uses to create its client. The options must be NoOptions, or the cast
 * throws ClassCastException, and they are otherwise ignored; context, looper, settings and both
 * connection callbacks go into a new LocationClientImpl.
 */
package app.location;

import android.content.Context;
import android.os.Looper;

import app.api.Api;
import app.api.internal.ConnectionCallbacks;
import app.api.internal.ConnectionFailedListener;
import app.client.ClientSettings;

public final class ClientFactory extends Api.ClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.Options clientOptions, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener onConnectionFailedListener) {
        Api.Options.NoOptions noOptions = (Api.Options.NoOptions) clientOptions;
        return new LocationClientImpl(context, looper, settings, connectionCallbacks, onConnectionFailedListener);
    }
}
