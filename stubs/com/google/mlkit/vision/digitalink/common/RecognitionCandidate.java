// Stand-in for ML Kit digital ink recognition (com.google.mlkit:digital-ink-recognition), which no
// registry serves: a recognised text.
package com.google.mlkit.vision.digitalink.common;

public class RecognitionCandidate {
    private final String text;

    public RecognitionCandidate(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
