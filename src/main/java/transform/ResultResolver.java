/*
 * OkHttp interceptor that passes each request on unchanged and returns the chain's response as it
 * is.
 */
package transform;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public final class ResultResolver implements Interceptor {
    public ResultResolver() {
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
