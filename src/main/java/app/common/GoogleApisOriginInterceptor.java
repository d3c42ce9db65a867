/*
 * Interceptor that copies each request, adds a fixed Google APIs origin header and forwards the
 * copy.
 */
package app.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the Google APIs origin header to each request.
 */
public final class GoogleApisOriginInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        String url = "https://www.googleapis.com";

        // addHeader appends, so any origin already on the request stays alongside this one.
        return chain.proceed(
                new Request.Builder(request)
                        .addHeader("origin", url)
                        .build()
        );
    }
}
