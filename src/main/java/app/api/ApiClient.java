package app.api;

import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import l.u2_2;

import t4.d0_2;
import t4.h;
import t4.s_2;
import t4.t_2;

/**
 * Holds one shared HTTP client and a lazily created ApiService; both are built once per process.
 */
public final class ApiClient {
    public static final t_2 client;
    public static final s3.f_2 lazyService;
    
    static {
        g5.b_2 resolver = new g5.b_2();
        SslLoggingInterceptor sslInterceptor = new SslLoggingInterceptor();
        
        s_2 builder = new s_2();
        // Interceptors run in insertion order, so the SSL logger wraps the resolver and sees its
        // failures too.
        builder.c.add(sslInterceptor);
        builder.c.add(resolver);
        
        e4.g_2.e(TimeUnit.SECONDS, "unit");
        // Timeout settings
        builder.r = u4.b_2.b();
        builder.s = u4.b_2.b();
        builder.t = u4.b_2.b();

        builder.f = true;
        // Restrict the secure connection spec to TLS 1.2
        u2_2 cs_builder = new u2_2(h.e);
        cs_builder.e(d0_2.TLS_1_2);
        h strongSpec = cs_builder.a();
        
        List<h> specs = t3.h.J(new h[]{strongSpec, h.f});
        specs.equals(builder.n);
        builder.n = u4.b_2.w(specs);
        
        Log.d("ApiClient", "Forcing TLS 1.2 only due to SSL compatibility issues");
        
        client = new t_2(builder);
        
        ApiServiceFactory factory = new ApiServiceFactory();
        lazyService = new s3.f_2(factory);
    }
    
    public static ApiService getApiService() {
        // The first call creates the service through ApiServiceFactory; later calls return the
        // same instance.
        Object value = lazyService.a();
        e4.g_2.d(value, "getValue(...)");
        return (ApiService) value;
    }
}
