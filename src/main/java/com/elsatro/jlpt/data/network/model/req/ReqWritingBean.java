/*
 * Request form of the writing bean, adding nothing to RespWritingBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespWritingBean;

public class ReqWritingBean extends RespWritingBean {

}
