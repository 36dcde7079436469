/*
 * Holds a room type's id, name and string timestamps, with a hand-built toString.
 */
package com.elsatro.jlpt.data.network.model.resp

data class Type(
    val createTime: String,
    val id: Int,
    val name: String,
    val updateTime: String
) {
    override fun toString(): String {
        return "Type(createTime=" + createTime + "" + id + ", name=" + name + ", updateTime=" + updateTime + ")"
    }
}
