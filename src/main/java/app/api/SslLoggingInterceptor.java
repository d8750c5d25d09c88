/*
 * Passes each request down the chain unchanged and writes one log line per call, keyed by the
 * request's host, under the ApiClient tag.
 */
package app.api;

import okhttp3.Request;

import android.util.Log;

import java.io.IOException;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs whether the connection of each request succeeded or failed.
 */
public final class SslLoggingInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        
        try {
            // Any response counts as success here, including HTTP error statuses; only an
            // exception from the chain takes the error path.
            Response response = chain.proceed(request);

            Log.d("ApiClient", "SSL connection successful to: " + url.host());
            return response;
        } catch (Exception e) {
            // SSLException is an IOException subclass, so TLS failures are told apart from other
            // connection failures only by this check.
            if (e instanceof SSLException) {
                Log.e("ApiClient", "SSL Exception for " + url.host() + ": " + e.getMessage(), e);
            } else {
                Log.e("ApiClient", "Connection error for " + url.host() + ": " + e.getMessage(), e);
            }
            // Rethrowing keeps the interceptor transparent, so OkHttp and the caller still see the
            // original exception.
            throw e;
        }
    }
}
