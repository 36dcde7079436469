/*
 * Request form of the listen record bean, adding nothing to RespListenRecordBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespListenRecordBean;

public class ReqListenRecordBean extends RespListenRecordBean {

}
