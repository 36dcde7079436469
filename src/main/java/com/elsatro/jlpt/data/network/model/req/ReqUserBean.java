package com.elsatro.jlpt.data.network.model.req;

/**
 * The account part of a login or registration request: user name and password, with the token of
 * the session that an update is made in, on top of the device fields that DeviceBaseBean.fillBean
 * writes.
 */
public class ReqUserBean extends DeviceBaseBean {

    private String userName;
    private String password;
    private String token;

    public ReqUserBean() {

    }

    public ReqUserBean(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
