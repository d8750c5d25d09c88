/*
 * Immutable value sent as the body of verifyDevice, holding a required device id and an optional
 * device name, with value-based equality.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceRequest {
    public final String deviceId;
    public final String deviceName;
    
    public DeviceRequest(String device_id, String device_name) {
        // Only the id is checked, so a null deviceName is allowed and the equals, hashCode and
        // toString below cope with it.
        Intrinsics.checkNotNullParameter(device_id, "device_id");
        this.deviceId = device_id;
        this.deviceName = device_name;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeviceRequest)) return false;
        
        DeviceRequest that = (DeviceRequest) other;
        if (!Intrinsics.areEqual(this.deviceId, that.deviceId)) return false;
        if (!Intrinsics.areEqual(this.deviceName, that.deviceName)) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        int hash = this.deviceId.hashCode() * 31;
        String name = this.deviceName;
        // A null name adds 0, so a request with id hash h and no name hashes to h * 31.
        int nameHash = name == null ? 0 : name.hashCode();
        return hash + nameHash;
    }
    
    @Override
    public final String toString() {
        return "DeviceRequest(device_id=" + this.deviceId + ", device_name=" + this.deviceName + ")";
    }
}
