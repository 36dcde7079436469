/*
 * Request form of the grammar bean, adding nothing to RespGrammarBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespGrammarBean;

public class ReqGrammarBean extends RespGrammarBean {

}
