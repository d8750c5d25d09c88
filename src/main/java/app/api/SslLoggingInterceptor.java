package app.api;

import a5.h;

import android.util.Log;

import javax.net.ssl.SSLException;

import t4.n_2;
import t4.o_2;
import t4.y_2;

/**
 * Logs whether the connection of each request succeeded or failed.
 */
public final class SslLoggingInterceptor implements o_2 {
    @Override
    public final y_2 a(y4.f_2 chain) {
        h request = chain.e;
        n_2 url = (n_2) request.b;
        
        try {
            y_2 response = chain.b(request);

            Log.d("ApiClient", "SSL connection successful to: " + url.d);
            return response;
        } catch (Exception e) {
            // SSLException gets its own message so handshake problems can be told apart from other
            // connection errors in the log.
            if (e instanceof SSLException) {
                Log.e("ApiClient", "SSL Exception for " + url.d + ": " + e.getMessage(), e);
            } else {
                Log.e("ApiClient", "Connection error for " + url.d + ": " + e.getMessage(), e);
            }
            throw e;
        }
    }
}
