/*
 * Request form of the sentence bean, adding nothing to RespSentenceBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespSentenceBean;

public class ReqSentenceBean extends RespSentenceBean {

}
