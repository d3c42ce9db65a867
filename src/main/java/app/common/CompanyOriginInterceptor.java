/*
 * Supplies an OkHttp interceptor that rebuilds every outgoing request with an origin header read
 * from the url_company string resource, then passes the copy down the chain.
 */
package app.common;

import android.content.Context;

import albezo.com.albezo.br_bet_2.R;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the company URL from the string resources as the origin header.
 */
public final class CompanyOriginInterceptor implements Interceptor {
    public final Context context;

    public CompanyOriginInterceptor(Context context) {
        super();

        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request= chain.request();
        // Resolved on each request through the application context rather than cached.
        String url = this.context.getApplicationContext().getString(R.string.url_company);

        return chain.proceed(
                new Request.Builder(request)
                        .addHeader("origin", url)
                        .build()
        );
    }
}
