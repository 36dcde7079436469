/*
 * Immutable record of id, sMd5, an Int gender code, mp3 and zip references each with an MD5
 * string, an Int sort key and a tag.
 */
package com.elsatro.jlpt.model.kotlin.biz

// MARK: BIZ MODELS

public data class PronSentenceModel(
        val id: String,
        val sMd5: String,
        val gender: Int,
        val mp3: String,
        val mp3Md5: String,
        val zip: String,
        val zipMd5: String,
        val sort: Int,
        val tag: String
) {
    /**
     * Overrides only the generated toString; equals, hashCode, copy and the componentN functions
     * are still generated from the constructor properties.
     */
    override fun toString(): String {
        return "PronSentenceModel(id=" + id + "" + sMd5 + ", gender=" + gender + "" + mp3 + "" +
                mp3Md5 + ", zip=" + zip + ", zipMd5=" + zipMd5 + ", sort=" + sort + ", tag=" + tag + ")"
    }
}
