package unnamed;

/**
 * A question's AI analysis as this device keeps it: the server's text and version, when it was
 * fetched, and the user's like status (0 none, 1 like, 2 dislike) and whether it was viewed.
 * Version 0 means nothing is stored for the question yet.
 */
public class AiAnalysisRecord {
    public String questionId;
    public String nType;
    public int version;
    public String content;
    public int likeStatus;
    public int viewed;
    public long updateTime;

    public AiAnalysisRecord(String questionId) {
        this.questionId = questionId;
    }

    public AiAnalysisRecord(String questionId, String nType, int version, String content, int likeStatus, int viewed, long updateTime) {
        this.questionId = questionId;
        this.nType = nType;
        this.version = version;
        this.content = content;
        this.likeStatus = likeStatus;
        this.viewed = viewed;
        this.updateTime = updateTime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public int getViewed() {
        return viewed;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
