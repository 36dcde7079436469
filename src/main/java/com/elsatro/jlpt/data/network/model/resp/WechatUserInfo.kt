/*
 * Immutable value carrying a WeChat user's profile: identifiers, nickname, avatar URL, location,
 * and sex stored as an integer code.
 */
package com.elsatro.jlpt.data.network.model.resp

data class WechatUserInfo(val openid: String,
                          val sex: Int,
                          val nickname: String,
                          val province: String,
                          val city: String,
                          val country: String,
                          val headimgurl: String,
                          val unionid: String)
