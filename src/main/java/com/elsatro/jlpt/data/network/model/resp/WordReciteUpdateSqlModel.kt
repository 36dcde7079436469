/*
 * Immutable record of an integer id with string fields k and v.
 */
package com.elsatro.jlpt.data.network.model.resp

data class WordReciteUpdateSqlModel(val id: Int, val k: String, val v: String)
