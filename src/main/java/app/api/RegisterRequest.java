/*
 * Immutable registration body for ApiService.register with three required strings, compared and
 * hashed field by field in declaration order.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterRequest {
    public final String name;
    public final String email;
    public final String phone;
    
    public RegisterRequest(String name, String email, String phone) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(email, "email");
        // All three fields are non-null after construction, which hashCode relies on.
        Intrinsics.checkNotNullParameter(phone, "phone");
        this.name = name;
        this.email = email;
        this.phone = phone;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RegisterRequest)) return false;
        
        RegisterRequest that = (RegisterRequest) other;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (!Intrinsics.areEqual(this.email, that.email)) return false;
        if (!Intrinsics.areEqual(this.phone, that.phone)) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Example: field hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 1026, while swapping the
        // first two gives (2 * 31 + 1) * 31 + 3 = 1956, so field order matters.
        int hash = this.name.hashCode() * 31;
        hash = (hash + this.email.hashCode()) * 31;
        return hash + this.phone.hashCode();
    }
    
    @Override
    public final String toString() {
        return "RegisterRequest(name=" + this.name + ", email=" + this.email + ", phone=" + this.phone + ")";
    }
}
