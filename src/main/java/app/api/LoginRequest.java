/*
 * Immutable login body for ApiService.login, holding an email and password that must both be
 * non-null; equality and hashing compare both fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class LoginRequest {
    public final String email;
    public final String password;
    
    public LoginRequest(String email, String password) {
        Intrinsics.checkNotNullParameter(email, "email");
        // Both checks throw before assignment, so hashCode can call hashCode on each field without
        // null guards.
        Intrinsics.checkNotNullParameter(password, "password");
        this.email = email;
        this.password = password;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginRequest)) return false;
        
        LoginRequest that = (LoginRequest) other;
        if (!Intrinsics.areEqual(this.email, that.email)) return false;
        if (!Intrinsics.areEqual(this.password, that.password)) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Example: field hashes 5 and 7 give 5 * 31 + 7 = 162.
        int hash = this.email.hashCode() * 31;
        return hash + this.password.hashCode();
    }
    
    @Override
    public final String toString() {
        return "LoginRequest(email=" + this.email + ", password=" + this.password + ")";
    }
}
