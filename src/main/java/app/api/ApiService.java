package app.api;

import l5.a_2;
import l5.f_2;
import l5.i_2;
import l5.o_2;
import l5.s_2;
import l5.t_2;

/**
 * Suspend-style endpoints: each takes a continuation as its last parameter, and paths are relative
 * to the base URL ending in "/api/".
 */
public interface ApiService {
    @o_2("login")
    Object login(@a_2 LoginRequest request, v3.d<Object> cont);
    
    @o_2("register")
    Object register(@a_2 RegisterRequest request, v3.d<Object> cont);
    
    @f_2("publications")
    Object getPublications(@i_2("Authorization") String authHeader, v3.d<Object> cont);
    
    /**
     * contentId fills the {contentId} path segment; the device id is sent as an X-Device-ID
     * header.
     */
    @f_2("get-content/{contentId}")
    Object getContent(@i_2("Authorization") String authHeader, @i_2("X-Device-ID") String deviceId, @s_2("contentId") int contentId, v3.d<Object> cont);
    
    @o_2("verify-device")
    Object verifyDevice(@i_2("Authorization") String authHeader, @a_2 DeviceRequest request, v3.d<Object> cont);


    /**
     * page and per_page go in the query string, so results come back one page at a time.
     */
    @f_2("subscriptions")
    Object getSubscriptions(
        @i_2("Authorization") String token,
        @t_2("page") int page,
        @t_2("per_page") int perPage,
        v3.d<Object> cont
    );

    @f_2("payments")
    Object getPayments(
        @i_2("Authorization") String token,
        @t_2("status") String status,
        @t_2("payment_type") String paymentType,
        @t_2("per_page") int perPage,
        v3.d<Object> cont
    );
    @f_2("tags")
    Object getTags(@i_2("Authorization") String authHeader, v3.d<Object> cont);
    
    @f_2("user/tags")
    Object getUserTags(@i_2("Authorization") String authHeader, v3.d<Object> cont);
}
