/*
 * Unchecked exception for parse errors whose message quotes the offending span of the input in
 * brackets, with a few characters of context on each side. The factory methods differ only in the
 * span they pass to buildMessage: a single character, an explicit range, or everything up to the
 * end; forMessage keeps the details without any excerpt. The jsonString constructor argument is
 * not stored, and no stack trace is captured.
 */
package unnamed;

public final class ContextualParseException extends RuntimeException {

    public ContextualParseException(String details, String jsonString)
    {
        super(details);
    }


    public static ContextualParseException forIndex(String details, String jsonDoc, int problemOffset) {
        return new ContextualParseException(buildMessage(details, jsonDoc, problemOffset, problemOffset+1),
                jsonDoc);
    }

    public static ContextualParseException forMessage(String details, String jsonDoc) {
        return new ContextualParseException(details, jsonDoc);
    }


    public static ContextualParseException forRange(String details, String jsonDoc, int problemStartOffset, int problemEndOffset) {
        return new ContextualParseException(buildMessage(details, jsonDoc, problemStartOffset, problemEndOffset),
                jsonDoc);
    }

    public static ContextualParseException forIndexToEnd(String details, String jsonDoc, int problemStartOffset) {
        return new ContextualParseException(buildMessage(details, jsonDoc, problemStartOffset, -1), jsonDoc);
    }

    /**
     * A negative endOffset means the span runs to the end of the text. Context longer than 8
     * characters is cut to 5 plus "...". Example: doc "abcdefghijkl", start 10, end 11: 10 > 8
     * gives "...fghij", then "[k]", and only 1 character remains after it, so the result is "msg:
     * ...fghij[k]l".
     */
    public static String buildMessage(String details, String jsonDoc, int startOffset, int endOffset)
    {
        if (endOffset < 0) {
            endOffset = jsonDoc.length();
        }
        StringBuilder sb = new StringBuilder(details).append(": ");
        if (startOffset > 8) {
            sb.append("...");
            sb.append(jsonDoc, startOffset-5, startOffset);
        } else {
            sb.append(jsonDoc, 0, startOffset);
        }
        sb.append('[');
        sb.append(jsonDoc.substring(startOffset, endOffset));
        sb.append(']');
        if (jsonDoc.length() - endOffset > 8) {
            sb.append(jsonDoc, endOffset, endOffset+5);
            sb.append("...");
        } else {
            sb.append(jsonDoc, endOffset, jsonDoc.length());
        }
        return sb.toString();
    }

    /**
     * Returning this without recording frames keeps construction cheap, and the exception carries
     * an empty stack trace.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}
