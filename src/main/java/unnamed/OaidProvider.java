/*
 * Reads the OAID through OaidSdk and logs the support check. A null context or a false support
 * result gives null without calling OaidSdk.getOaid.
 */
package unnamed;

import android.content.Context;

public class OaidProvider implements OaidSource {

    /**
     * 获取OAID，如果不支持获取，则返回null.
     */
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        boolean oaidSupport = OaidSdk.isSupported();
        OaidLog.debug("getOAID", new Object[]{"isSupported", oaidSupport});
        if (!oaidSupport) {
            return null;
        }
        return OaidSdk.getOaid(context);
    }
}
