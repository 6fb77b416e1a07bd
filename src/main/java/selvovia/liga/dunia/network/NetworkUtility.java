/*
 * Reports whether the device has a connected network: getInstance builds a new wrapper around the
 * given context on each call, and isNetworkAvailable gives false when ConnectivityManager has no
 * active network.
 */
package selvovia.liga.dunia.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {
    private Context mContext;

    private NetworkUtility(Context context) {
        mContext = context;
    }

    public static NetworkUtility getInstance(Context context) {
        return new NetworkUtility(context);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
