/*
 * Interceptor that forwards a copy of each request carrying a fixed ViaCEP origin header.
 */
package app.common;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the ViaCEP origin header to each request.
 */
public final class ViaCepOriginInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        String url = "https://viacep.com.br";

        // Appending rather than replacing means an existing origin value is kept too.
        return chain.proceed(
                new Request.Builder(request)
                        .addHeader("origin", url)
                        .build()
        );
    }
}
