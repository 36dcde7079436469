/*
 * Request form of the analysis bean, adding nothing to RespAnalysisBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespAnalysisBean;

public class ReqAnalysisBean extends RespAnalysisBean {

}
