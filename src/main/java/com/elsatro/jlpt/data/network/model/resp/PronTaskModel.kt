/*
 * Immutable network response item holding an md5 string, content text, and integer pronType and
 * gender codes.
 */
package com.elsatro.jlpt.data.network.model.resp

data class PronTaskModel(
    val md5: String,
    val content: String,
    val pronType: Int,
    val gender: Int
)
