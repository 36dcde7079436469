/*
 * Holds one explanation record with cn and jp text, linked by typeId and ordered by sort.
 */
package com.elsatro.jlpt.model.kotlin.biz

data class ExportWordTypeExplainModel(
    val id: String,
    val typeId: String,
    val cn: String,
    val jp: String,
    val sort: Int,
    val tag: String
) {

    /**
     * Replaces the generated toString.
     */
    override fun toString(): String {
        return "ExportWordTypeExplainModel(id=" + id + ", typeId=" + typeId + "" + cn + "" + jp +
            ", sort=" + sort + ", tag=" + tag + ")"
    }
}
