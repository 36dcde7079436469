/*
 * Immutable value holding the tokens, scope, user identifiers and expiry returned by a WeChat
 * authorization response.
 */
package com.elsatro.jlpt.data.network.model.resp

data class WechatToken(val access_token: String,
                       val scope: String,
                       val refresh_token: String,
                       val openid: String,
                       val unionid: String,
                       val expires_in: Long)
