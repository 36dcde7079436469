/*
 * Splits a comma-separated string and keeps only the parts that one of two patterns accepts, in
 * their original order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TokenSplitter {
    public static final Pattern tokenPattern = Pattern.compile("");
    public static final Pattern quotedPattern = Pattern.compile("");
    public static final Pattern valuePattern = Pattern.compile("");

    public static List<String> splitTokens(String input) {
        if (input == null) {
            // Null input gives null rather than an empty list.
            return null;
        } else {
            // String.split drops trailing empty parts, so a trailing comma adds no part.
            String[] parts = input.split(",");
            List<String> tokens = new ArrayList<String>(parts.length);

            for (String part : parts) {
                if (tokenPattern.matcher(part).matches()) {
                    // The pattern is tested on the untrimmed part, and only the kept copy is
                    // trimmed.
                    tokens.add(part.trim());
                } else if (quotedPattern.matcher(part).matches()) {
                    // Otherwise only the first valuePattern match inside the part is kept; a part
                    // matching neither pattern, or with no match, is dropped.
                    Matcher matcher = valuePattern.matcher(part);
                    if (matcher.find()) {
                        tokens.add(matcher.group());
                    }
                }
            }

            return tokens;
        }
    }
}
