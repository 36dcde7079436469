/*
 * Links a word, by wordId, to a type name, by typeNameId, ordered by sort.
 */
package com.elsatro.jlpt.model.kotlin.biz

data class ExportWordTypeModel(
    val id: String,
    val wordId: String,
    val `typeNameId`: String,
    val sort: Int,
    val tag: String
)
