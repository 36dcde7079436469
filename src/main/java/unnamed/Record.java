/*
 * A plain mutable bean for one search record, holding its word, reading and meaning along with a
 * numeric level, lesson, position and update time. A new Record has null strings and zero numbers
 * until its setters run.
 */
package unnamed;

/**
 * A search record of SearchDB.
 */
public class Record {
    private String word;
    private String reading;
    private int level;
    private String meaning;
    private int lesson;
    private int position;
    private long updatedAt;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getReading() {
        return reading;
    }

    public void setReading(String reading) {
        this.reading = reading;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public int getLesson() {
        return lesson;
    }

    public void setLesson(int lesson) {
        this.lesson = lesson;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
