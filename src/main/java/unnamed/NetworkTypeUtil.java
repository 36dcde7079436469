/*
 * Classifies the active connection as one of four string codes from NetworkTypes. The codes are
 * unknown, mobile, Wi-Fi, and Wi-Fi with mobile data also available. Unknown is returned for a
 * null context, no active network, or any type other than mobile or Wi-Fi. Only the Wi-Fi branch
 * checks SIM state, the permission and the mobile data setting.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public abstract class NetworkTypeUtil {

    public static abstract class NetworkTypes {
        public static String UNKNOWN = "0";
        public static String MOBILE = "1";
        public static String WIFI = "2";
        public static String MOBILE_DATA_ENABLED = "3";
    }

    public static String getNetworkType(Context context) {
        String str = NetworkTypes.UNKNOWN;
        if (context == null) {
            return str;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return str;
        }
        int type = activeNetworkInfo.getType();
        // Type 0 is ConnectivityManager.TYPE_MOBILE and type 1 is TYPE_WIFI.
        if (type == 0) {
            return NetworkTypes.MOBILE;
        }
        if (type != 1) {
            return str;
        }
        // On Wi-Fi, report mobile data as enabled when a SIM is present, the permission is granted and mobile data is on
        try {
            // SIM state 1 is SIM_STATE_ABSENT, so any other state counts as a SIM. A permission
            // result of 0 is PERMISSION_GRANTED.
            int hasSim = ((TelephonyManager) context.getSystemService("phone")).getSimState() != 1 ? 1 : 0;
            int hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.CHANGE_NETWORK_STATE") != 0 ? 0 : 1;
            // getMobileDataEnabled is looked up by reflection and made accessible. Any failure in
            // this block, including a missing method, is reported in the catch and yields plain
            // WIFI.
            Method declaredMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", null);
            declaredMethod.setAccessible(true);
            return (hasSim == 0 || hasPermission == 0 || !((Boolean) declaredMethod.invoke(connectivityManager, null)).booleanValue()) ? NetworkTypes.WIFI : NetworkTypes.MOBILE_DATA_ENABLED;
        } catch (Throwable th) {
            Logger2.report(th);
            return NetworkTypes.WIFI;
        }
    }
}
