/*
 * Builds one shared OkHttp client when the class loads and hands out a single ApiService created
 * from it on first use. The static block adds two application interceptors, equal timeouts,
 * connection retry and a TLS 1.2 plus cleartext connection spec list. It stores the client before
 * creating the lazy holder, because ApiServiceFactory reads ApiClient.client when it runs.
 * getApiService forces the lazy value, so the Retrofit service is built at most once.
 */
package app.api;

import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import transform.ResultResolver;

public final class ApiClient {
    /**
     * Shared by every request made through the service, and used by ApiServiceFactory as
     * Retrofit's call factory.
     */
    public static final OkHttpClient client;
    /**
     * Holds ApiServiceFactory until the first getValue call, which runs invoke and keeps the
     * ApiService it returns; Kotlin's default lazy synchronizes that first call.
     */
    public static final Lazy lazyService;
    /** Connect, read and write timeout, each. */
    private static final long TIMEOUT_SECONDS = 30;
    
    static {
        ResultResolver resolver = new ResultResolver();
        SslLoggingInterceptor sslInterceptor = new SslLoggingInterceptor();
        
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so the logging interceptor
        // wraps ResultResolver and also sees exceptions thrown from it or further down the chain.
        builder.interceptors().add(sslInterceptor);
        builder.interceptors().add(resolver);
        
        // Timeout settings
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);

        builder.retryOnConnectionFailure(true);
        // Restrict the secure connection spec to TLS 1.2
        ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
        specBuilder.tlsVersions(TlsVersion.TLS_1_2);
        ConnectionSpec strongSpec = specBuilder.build();
        
        // Https URLs use the restricted spec, and the cleartext spec is what lets plain http URLs
        // connect at all.
        List<ConnectionSpec> specs = Arrays.asList(strongSpec, ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);
        
        Log.d("ApiClient", "Forcing TLS 1.2 only due to SSL compatibility issues");
        
        client = new OkHttpClient(builder);
        
        ApiServiceFactory factory = new ApiServiceFactory();
        lazyService = LazyKt.lazy(factory);
    }
    
    public static ApiService getApiService() {
        Object value = lazyService.getValue();
        // Throws a NullPointerException if the lazy value is null, before the unchecked cast.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ApiService) value;
    }
}
