/*
 * Immutable word record with id, word, wId, t and content; only tag is nullable and may be absent.
 */
package com.elsatro.jlpt.data.network.model.resp

data class WordUpdateSqlModel(val id: Int,
                              val word: String,
                              val wId: String,
                              val t: String,
                              val content: String,
                              val tag: String?)
