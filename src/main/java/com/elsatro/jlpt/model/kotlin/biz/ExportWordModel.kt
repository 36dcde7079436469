/*
 * Carries one exported word record as six string fields, keyed by id.
 */
package com.elsatro.jlpt.model.kotlin.biz

data class ExportWordModel(
    val id: String,
    val word: String,
    val pron: String,
    val roma: String,
    val accent: String,
    val tag: String
)
