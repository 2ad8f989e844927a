package android.sdk.gamehoop.model;

/**
 * The device id and platform sent when a device authenticates.
 */
public final class DeviceInfo {

    public DeviceInfo(String deviceId, String platformId, String platformVersion) {
        this.deviceId = deviceId;
        this.platformId = platformId;
        this.platformVersion = platformVersion;
    }

    public String deviceId;
    public String platformId;
    public String platformVersion;
}
