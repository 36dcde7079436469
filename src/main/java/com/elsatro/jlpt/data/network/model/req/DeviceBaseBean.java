/*
 * Carries app and device details for requests. fillBean writes app version, OS version, device
 * name, OS type and channel code into a given bean using AppVersionInfo and the App instance, and
 * the remaining members are plain accessors.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.data.network.model.resp.RespBaseBean;

import unnamed.AppVersionInfo;
import unnamed.StringDecoder;

public class DeviceBaseBean extends RespBaseBean {

    private String appVersion;
    private String channelCode;
    private String deviceName;
    private String osType;
    private String osVersion;

    /**
     * Overwrites all five fields of the passed bean and returns nothing, so callers create the
     * bean first; a null argument fails with NullPointerException on the first setter. The OS type
     * comes from StringDecoder rather than from the device.
     */
    public static void fillBean(DeviceBaseBean deviceBaseBean) {

        deviceBaseBean.setAppVersion(AppVersionInfo.getAppVersionName(App.getInstance2()));
        deviceBaseBean.setOsVersion(AppVersionInfo.getOsVersion());
        deviceBaseBean.setDeviceName(AppVersionInfo.getDeviceName());
        deviceBaseBean.setOsType(StringDecoder.decode("", ""));
        deviceBaseBean.setChannelCode(AppVersionInfo.getChannelCode(App.getInstance2()));
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
