/*
 * Builds a DeviceInfo for the running device, with a fixed "Android" platform and a version string
 * built from the OS release and API level. The id comes from the secure Android id, else from the
 * telephony device id prefixed "tm:", else from a new random UUID prefixed "uuid:".
 */
package android.sdk.gamehoop.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceInfoFactory {

    public static android.sdk.gamehoop.model.DeviceInfo create(Context context) {

        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (id == null)
            id = readTelephonyId(context);

        if (id == null)
            id = String.format("uuid:%s", UUID.randomUUID().toString());

        String platform = "Android";
        String version = "Android OS " + Build.VERSION.RELEASE + " / API-"
                + Build.VERSION.SDK_INT;
        return new android.sdk.gamehoop.model.DeviceInfo(id, platform, version);
    }

    private static String readTelephonyId(Context context) {
        // Any exception, including a null manager, returns null, so create falls back to a fresh
        // random UUID.
        try {
            final TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            final String deviceId = manager.getDeviceId();
            return deviceId == null ? null : String.format("tm:%s", deviceId);
        } catch (Exception ex) {
            return null;
        }
    }
}
