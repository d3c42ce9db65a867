/*
 * Client entry point for the location API. The static block builds one shared Api with its
 * ClientFactory and a fresh key, and each instance connects through it with no options and the
 * default settings.
 */
package app.location;

import android.content.Context;

import app.api.Api;
import app.api.ApiClient;

public final class FusedLocationClient extends ApiClient {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        API = new Api<>("LocationServices.API", new ClientFactory(), clientKey);
    }

    public FusedLocationClient(Context context) {
        super(context, API, Api.Options.NO_OPTIONS, ApiClient.Settings.DEFAULT);
    }
}
