package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.common.AppContextHolder;

/**
 * The device's active network as the reports and the network monitor see it.
 */
public final class NetworkUtils {

    /**
     * getNetworkType never returns NETWORK_NO; when no network is connected, it returns null.
     */
    public enum NetworkType {
        NETWORK_WIFI,
        NETWORK_MOBILE,
        NETWORK_ETHERNET,
        NETWORK_VPN,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    /**
     * The type of the active network, or null when no network is connected.
     */
    public static NetworkType getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return null;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_VPN:
                return NetworkType.NETWORK_VPN;
            // Other types, such as Bluetooth tethering, become NETWORK_UNKNOWN.
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * The name of the mobile operator, empty when the device has none.
     */
    public static String getOperator() {
        TelephonyManager manager = (TelephonyManager) AppContextHolder.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // A device without a telephony service gets the same empty name as one without an
        // operator.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }
}
