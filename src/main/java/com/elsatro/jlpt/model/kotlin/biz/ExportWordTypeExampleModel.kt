/*
 * Holds one example record with jp and cn text, linked by explainId and ordered by sort.
 */
package com.elsatro.jlpt.model.kotlin.biz

data class ExportWordTypeExampleModel(
    val id: String,
    val explainId: String,
    val jp: String,
    val cn: String,
    val sort: Int,
    val tag: String
) {

    /**
     * Replaces the generated toString and builds the text by string concatenation.
     */
    override fun toString(): String {
        return "ExportWordTypeExampleModel(id=" + id + ", explainId=" + explainId + "" + jp + "" + cn +
            ", sort=" + sort + ", tag=" + tag + ")"
    }
}
