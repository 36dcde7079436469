package unnamed;

/**
 * An inflected word of a tokenized text with its dictionary form drawn under it in its colour.
 */
public class DictSpan extends ReadingSpan {

    public DictSpan(int color, int start, int end, String baseWord) {
        super(color, start, end, baseWord);
    }
}
