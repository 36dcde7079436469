/*
 * Immutable pair of string fields k and v, both non-null.
 */
package com.elsatro.jlpt.data.network.model.resp

data class WordReciteTagMapModel(val k: String, val v: String)
