/*
 * Holds one type name with its id and tag, all as strings.
 */
package com.elsatro.jlpt.model.kotlin.biz

data class ExportWordTypeNameModel(
    val id: String,
    val name: String,
    val tag: String
)
