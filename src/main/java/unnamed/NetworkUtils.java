/*
 * Classifies the device's connection from the active NetworkInfo. Most of the boolean helpers come
 * down to isConnected, which reads the connection through the app instance's context.
 * getNetworkType sorts a connected network into one of the TYPE_ codes.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.elsatro.baselibrary.base.AbstractApp;
import com.elsatro.jlpt.R;

/**
 * The state of the device's connection. The variants that take a boolean show a toast when there
 * is no connection at all and it is true.
 */
public final class NetworkUtils {
    // getNetworkType's answers
    public static final int TYPE_NONE = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 4;
    public static final int TYPE_OTHER = 5;

    private NetworkUtils() {
    }

    /**
     * Gives null when the system has no ConnectivityManager, so callers treat that the same as
     * having no network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork(AbstractApp.getInstance());
        return info != null && info.isConnected();
    }

    /**
     * The toast shows only when both conditions hold: the device is not connected and showToast is
     * true. A connected device never gets a toast.
     */
    public static boolean isConnected(boolean showToast) {
        boolean connected = isConnected();
        if (!connected && showToast) {
            ToastManager.getInstance().show(R.string.cta_bad_network);
        }
        return connected;
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkAvailable(boolean showToast) {
        return isConnected(showToast);
    }

    public static boolean checkNetwork(boolean showToast) {
        return isConnected(showToast);
    }

    // whether a download may start now: connected at all (the caller asks before it uses mobile data)
    public static boolean canDownload(boolean showToast) {
        return isConnected(showToast);
    }

    // whether mobile data can carry a download: there is a connection
    public static boolean isCellularAllowed(boolean showToast) {
        return isConnected(showToast);
    }

    public static boolean isWifi() {
        return getNetworkType(AbstractApp.getInstance()) == TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifi();
    }

    /**
     * The connection is checked before the type, so a network that exists but is not connected
     * gives TYPE_NONE.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Ethernet counts as TYPE_WIFI, so isWifi is also true on a wired connection.
            case ConnectivityManager.TYPE_ETHERNET:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return TYPE_2G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    // For example, an LTE subtype gives 3 (TYPE_4G) and an EDGE subtype gives 1
                    // (TYPE_2G).
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return TYPE_4G;
                    default:
                        // Any mobile subtype not listed, including an unknown one, counts as 3G.
                        return TYPE_3G;
                }
            default:
                // Any other transport, such as Bluetooth or a VPN, gives TYPE_OTHER (5).
                return TYPE_OTHER;
        }
    }
}
