/*
 * A tree of recognized text: a TextArea holds Paragraphs, each Paragraph holds Lines, each Line
 * holds Words, and each Word holds Characters. Every level below the root extends Unit for its own
 * text and bounding Rect. Each constructor stores the list it is handed as it is, without copying
 * it, so a caller that changes that list later changes the tree.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * What text recognition read in a picture: its text, split into paragraphs, lines, words and
 * characters, each with the bounds it takes up in the picture.
 */
public final class TextArea {
    /**
     * The text of the whole area. Nothing here checks it against the joined texts of the
     * paragraphs.
     */
    public final String text;
    public final List<Paragraph> paragraphs;

    public TextArea(String text, List<Paragraph> paragraphs) {
        this.text = text;
        this.paragraphs = paragraphs;
    }

    public String getText() {
        return text;
    }

    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    /**
     * The shared base of the four levels. It is not final so that they can extend it, and it
     * carries only the text and the bounds.
     */
    public static class Unit {
        public final String text;
        public final Rect bounds;

        public Unit(String text, Rect bounds) {
            this.text = text;
            this.bounds = bounds;
        }

        public String getText() {
            return text;
        }

        public Rect getBounds() {
            return bounds;
        }
    }

    public static final class Paragraph extends Unit {
        public final List<Line> lines;

        public Paragraph(String text, Rect bounds, List<Line> lines) {
            super(text, bounds);
            this.lines = lines;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    public static final class Line extends Unit {
        public final List<Word> words;

        public Line(String text, Rect bounds, List<Word> words) {
            super(text, bounds);
            this.words = words;
        }

        public List<Word> getWords() {
            return words;
        }
    }

    /**
     * Inside TextArea the simple name Character means the nested class below, not
     * java.lang.Character. So chars holds recognized glyph units, each with its own bounds.
     */
    public static final class Word extends Unit {
        public final List<Character> chars;

        public Word(String text, Rect bounds, List<Character> chars) {
            super(text, bounds);
            this.chars = chars;
        }

        public List<Character> getChars() {
            return chars;
        }
    }

    /**
     * The leaf of the tree: it adds no child list, so a walk down the levels stops here.
     */
    public static final class Character extends Unit {
        public Character(String text, Rect bounds) {
            super(text, bounds);
        }
    }
}
