/*
 * Holds one study room as a plain value: its settings, score counters, member list, and the
 * current task and type, which are nested as Task and Type objects. As a data class it gets
 * equals, hashCode and copy from the constructor properties. The hand-written toString replaces
 * the generated one.
 */
package com.elsatro.jlpt.data.network.model.resp

data class StudyRoom(
    val createTime: String,
    val creatorId: Int,
    val description: String,
    val id: Int,
    val name: String,
    val ownerId: Int,
    val privacy: Int,
    val scoresAbsentPerDay: Int,
    val scoresEnter: Int,
    val scoresTotal: Int,
    val scoresTotalAbsent: Int,
    val status: Int,
    val studentCurrent: Int,
    val studentMax: Int,
    val students: List<Student>,
    val task: Task,
    val taskId: Int,
    val todayContributorCount: Int,
    val totalContributePoint: Int,
    val totalContributorCount: Int,
    val type: Type,
    val typeId: Int,
    val weeklyContribute: String
) {
    /**
     * Builds the text by string concatenation, following constructor order; task and type are
     * rendered through the toString overrides in Task.kt and Type.kt.
     */
    override fun toString(): String {
        return "StudyRoom(createTime=" + createTime + ", creatorId=" + creatorId + ", description=" + description +
            "" + id + ", name=" + name + ", ownerId=" + ownerId + ", privacy=" + privacy +
            ", scoresAbsentPerDay=" + scoresAbsentPerDay + ", scoresEnter=" + scoresEnter + ", scoresTotal=" +
            scoresTotal + ", scoresTotalAbsent=" + scoresTotalAbsent + ", status=" + status + ", studentCurrent=" +
            studentCurrent + ", studentMax=" + studentMax + ", students=" + students + ", task=" + task +
            ", taskId=" + taskId + ", todayContributorCount=" + todayContributorCount + ", totalContributePoint=" +
            totalContributePoint + ", totalContributorCount=" + totalContributorCount + ", type=" + type +
            ", typeId=" + typeId + ", weeklyContribute=" + weeklyContribute + ")"
    }
}
