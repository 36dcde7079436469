/*
 * Request form of the recite bean, adding nothing to RespReciteBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespReciteBean;

public class ReqReciteBean extends RespReciteBean {

}
