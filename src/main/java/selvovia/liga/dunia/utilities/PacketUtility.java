package selvovia.liga.dunia.utilities;

import android.content.Context;
import android.provider.Settings;

public final class PacketUtility {

    /**
     * The device's id. Android refuses the IMEI to apps since API 29, so this is ANDROID_ID.
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
