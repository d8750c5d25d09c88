/*
 * Declares the HTTP endpoints that Retrofit turns into suspending calls. Each method's trailing
 * Continuation parameter marks it as a Kotlin suspend function, and its relative path is resolved
 * against the base URL set in ApiServiceFactory. Login and register send JSON bodies without a
 * token, while the other calls take the Authorization header value exactly as given.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

public interface ApiService {
    @POST("login")
    Object login(@Body LoginRequest request, Continuation<Object> cont);
    
    @POST("register")
    Object register(@Body RegisterRequest request, Continuation<Object> cont);
    
    @GET("publications")
    Object getPublications(@Header("Authorization") String authHeader, Continuation<Object> cont);
    
    @GET("get-content/{contentId}")
    @Streaming
    Object getContent(@Header("Authorization") String authHeader, @Header("X-Device-ID") String deviceId, @Path("contentId") int contentId, Continuation<ResponseBody> cont);
    
    @POST("verify-device")
    Object verifyDevice(@Header("Authorization") String authHeader, @Body DeviceRequest request, Continuation<Object> cont);


    @GET("subscriptions")
    Object getSubscriptions(
        @Header("Authorization") String token,
        @Query("page") int page,
        @Query("per_page") int perPage,
        Continuation<Object> cont
    );

    /**
     * Retrofit leaves out a query parameter whose value is null, so status and paymentType act as
     * optional filters while perPage is always sent.
     */
    @GET("payments")
    Object getPayments(
        @Header("Authorization") String token,
        @Query("status") String status,
        @Query("payment_type") String paymentType,
        @Query("per_page") int perPage,
        Continuation<Object> cont
    );
    @GET("tags")
    Object getTags(@Header("Authorization") String authHeader, Continuation<Object> cont);
    
    @GET("user/tags")
    Object getUserTags(@Header("Authorization") String authHeader, Continuation<Object> cont);
}
