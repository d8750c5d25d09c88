package transform;

import http.CallInterceptor;
import http.CallResponse;

import httpchain.CallChain;

/**
 * Interceptor that passes the request on unchanged and returns whatever the rest of the chain
 * produces.
 */
public final class ResultResolver implements CallInterceptor {
    public ResultResolver() {
    }

    @Override
    public final CallResponse resolve(CallChain chain) {
        return chain.proceed(chain.request);
    }
}
