/*
 * Plain holder of one writing task, with a getter and setter for each text field and no checks, so
 * any field stays null until it is set.
 */
package com.elsatro.jlpt.model.biz.writing;

/**
 * A writing task: its description, what the answer must cover (needs), the key words, a sample
 * answer and the user's own answer.
 */
public class WritingBean {
    /**
     * The id is a string; nothing here parses it or checks its form.
     */
    private String id;
    private String description;
    private String needs;
    private String keys;
    private String sampleAnswer;
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNeeds() {
        return needs;
    }

    public void setNeeds(String needs) {
        this.needs = needs;
    }

    public String getKeys() {
        return keys;
    }

    public void setKeys(String keys) {
        this.keys = keys;
    }

    public String getSampleAnswer() {
        return sampleAnswer;
    }

    public void setSampleAnswer(String sampleAnswer) {
        this.sampleAnswer = sampleAnswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        // Replaces any earlier answer whole; nothing keeps the old text.
        this.answer = answer;
    }
}
