/*
 * Registration request bean plus a flag that marks a login as third-party; the flag starts false
 * and changes only through setThirdPart.
 */
package com.elsatro.jlpt.data.network.model.biz;

import com.elsatro.jlpt.data.network.model.req.ReqUserRegisterBean;

public class LoginUserBean extends ReqUserRegisterBean {

    /**
     * 是否是第三方登录
    */
    private boolean isThirdPart = false;

    public LoginUserBean() {

    }

    public boolean isThirdPart() {
        return isThirdPart;
    }

    public void setThirdPart(boolean thirdPart) {
        isThirdPart = thirdPart;
    }

    public LoginUserBean(String account, String password) {
        super(account, password);
    }
}
