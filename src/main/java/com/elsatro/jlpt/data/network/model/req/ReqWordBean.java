/*
 * Request form of the word bean, adding nothing to RespWordBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespWordBean;

public class ReqWordBean extends RespWordBean {

}
