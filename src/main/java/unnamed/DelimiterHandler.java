/*
 * Lets several commonmark delimiter processors share one delimiter character, which serves as both
 * the opening and the closing character. processors is kept sorted from the largest to the
 * smallest minimum length. Each call is handed to the first processor whose minimum fits the run
 * length.
 */
package unnamed;

import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class DelimiterHandler implements DelimiterProcessor {

    public final char delimiterChar;
    public LinkedList processors = new LinkedList<>();
    /**
     * Holds the smallest registered minimum, because it is updated only when a processor is
     * appended at the end; it is 0 before any add.
     */
    public int minLength = 0;

    public DelimiterHandler(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }

    @Override
    public int getMinLength() {
        return this.minLength;
    }

    @Override
    public char getOpeningCharacter() {
        return this.delimiterChar;
    }

    @Override
    public char getClosingCharacter() {
        return this.delimiterChar;
    }

    @Override
    public void process(Text inlineNodeSequence, Text inlineNodeSequence2, int i) {
        this.findProcessor(i).process(inlineNodeSequence, inlineNodeSequence2, i);
    }

    @Override
    public int getDelimiterUse(DelimiterRun delimiterRun, DelimiterRun delimiterRun2) {
        return this.findProcessor(delimiterRun.length()).getDelimiterUse(delimiterRun, delimiterRun2);
    }

    // Keeps processors sorted by descending minimum length.
    public void addProcessor(DelimiterProcessor delimiterProcessor) {
        // Adding minimums 1, 3 and 2 in that order gives [3, 2, 1]. The 3 is inserted before the
        // 1, and the 2 passes the 3 and goes before the 1. A repeated minimum throws
        // IllegalArgumentException.
        int newMinLength = delimiterProcessor.getMinLength();
        ListIterator<DelimiterProcessor> listIterator = this.processors.listIterator();
        while (true) {
            if (!listIterator.hasNext()) {
                this.processors.add(delimiterProcessor);
                this.minLength = newMinLength;
                return;
            }
            int existingMinLength = listIterator.next().getMinLength();
            if (newMinLength > existingMinLength) {
                // Steps back so the new processor goes before the smaller one.
                listIterator.previous();
                listIterator.add(delimiterProcessor);
                return;
            } else if (newMinLength == existingMinLength) {
                throw new IllegalArgumentException("Cannot add two delimiter processors for char '" + this.delimiterChar + "' and minimum length " + newMinLength);
            }
        }
    }

    /**
     * Picks the first processor whose minimum is at most i, which is the largest one that fits;
     * with [3, 1], i = 2 picks the 1 processor. If none fits it falls back to the first processor,
     * and an empty list makes getFirst throw NoSuchElementException.
     */
    public final DelimiterProcessor findProcessor(int i) {
        Iterator it = this.processors.iterator();
        while (it.hasNext()) {
            DelimiterProcessor delimiterProcessor = (DelimiterProcessor) it.next();
            if (delimiterProcessor.getMinLength() <= i) {
                return delimiterProcessor;
            }
        }
        return (DelimiterProcessor) this.processors.getFirst();
    }
}
