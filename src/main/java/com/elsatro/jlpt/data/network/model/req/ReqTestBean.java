/*
 * Request form of the test bean, adding nothing to RespTestBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespTestBean;

public class ReqTestBean extends RespTestBean {

}
