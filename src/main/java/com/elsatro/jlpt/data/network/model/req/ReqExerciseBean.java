/*
 * Request form of the exercise bean, adding nothing to RespExerciseBean.
 */
package com.elsatro.jlpt.data.network.model.req;

import com.elsatro.jlpt.data.network.model.resp.RespExerciseBean;

public class ReqExerciseBean extends RespExerciseBean {

}
