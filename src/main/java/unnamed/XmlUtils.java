/*
 * Static XML text helpers: name-character checks backed by two 256-entry tables covering Latin-1,
 * escaping, control-character replacement, language-tag casing, a UUID shape check and splitting
 * of a name=quoted-value parameter. The static block fills the tables when the class loads, so
 * every name check can index them directly.
 */
package unnamed;

/**
 * Some utilities for XML manipulation.
 */
public abstract class XmlUtils {
    /**
     * Name start character table.
     */
    public static boolean[] NAME_START_TABLE;

    static {
        // NAME_CHAR_TABLE is declared below this block with no initializer; giving it one would
        // reset the table after this call fills it.
        initTables();
    }

    /**
     * Name character table.
     */
    public static boolean[] NAME_CHAR_TABLE;

    /**
     * Only the shape is checked: length exactly 36 and exactly four hyphens, each at index 8, 13,
     * 18 or 23. Null returns false.
     */
    public static boolean isUuid(String s) {
        if (s == null) return false;
        int sepCount = 0;
        int i = 0;
        boolean invalid = false;
        for (; i < s.length(); i++) {
            if (s.charAt(i) == '-') {
                sepCount++;
                // separators belong at positions 8, 13, 18 and 23
                if (invalid || (i != 8 && i != 13 && i != 18 && i != 23)) {
                    invalid = true;
                }
            }
        }
        return !invalid && sepCount == 4 && 36 == i;
    }

    /**
     * Escapes XML-sensitive characters.
     */
    public static String escapeXml(String s,
                                   boolean wmode,
                                   boolean whitespace) {
        // The first scan only looks for a character that needs escaping; if none is found, the
        // same String instance is returned without copying.
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char ch = s.charAt(i);
            if (!(ch == '<' || ch == '>' || ch == '&'
                    || (whitespace
                    && (ch == '\t' || ch == '\n' || ch == '\r'))
                    || (wmode && ch == '"'))) {
                continue;
            }
            // On the first hit the loop index is reset and the whole string is rebuilt from the
            // start into a buffer sized a third larger than the input.
            StringBuffer sb = new StringBuffer(len * 4 / 3);
            for (i = 0; i < len; i++) {
                ch = s.charAt(i);
                // With whitespace set, tab, LF and CR are handled here as an uppercase hex code
                // ending in ';' before the switch sees them.
                if (whitespace && (ch == '\t' || ch == '\n' || ch == '\r')) {
                    sb.append("");
                    sb.append(Integer.toHexString((int) ch).toUpperCase());
                    sb.append(';');
                } else
                    switch (ch) {
                        case '<':
                            sb.append("");
                            break;
                        case '>':
                            sb.append("");
                            break;
                        case '&':
                            sb.append("");
                            break;
                        case '"':
                            // A double quote is escaped only when wmode is set; otherwise it is
                            // copied as it is.
                            sb.append(wmode ? "&quot;" : "\"");
                            break;
                        default:
                            sb.append(ch);
                    }
            }
            return sb.toString();
        }
        return s;
    }

    /**
     * Initializes the character tables.
     */
    public static void initTables() {
        NAME_CHAR_TABLE = new boolean[256];
        NAME_START_TABLE = new boolean[256];

        for (int i = 0; i < NAME_CHAR_TABLE.length; i++) {
            char ch = (char) i;
            // Latin-1 name start characters are ':', ASCII letters, '_' and U+00C0 to U+00FF
            // except U+00D7 and U+00F7.
            NAME_START_TABLE[i] = (ch == ':'
                    || ('A' <= ch && ch <= 'Z')
                    || ch == '_'
                    || ('a' <= ch && ch <= 'z')
                    || ('\u00C0' <= ch && ch <= '\u00D6')
                    || ('\u00D8' <= ch && ch <= '\u00F6')
                    || ('\u00F8' <= ch && ch <= '\u00FF'));

            // Name characters add '-', '.', digits and U+00B7 to the start set.
            NAME_CHAR_TABLE[i] = (NAME_START_TABLE[i]
                    || ch == '-'
                    || ch == '.'
                    || ('0' <= ch && ch <= '9')
                    || ch == '\u00B7');
        }
    }

    /**
     * Discouraged control chars.
     */
    public static boolean isDiscouragedChar(char c) {
        // C0 controls and DEL count as discouraged, except tab, LF and CR.
        return ((c <= 0x1F || c == 0x7F)
                && c != '\t'
                && c != '\n'
                && c != '\r');
    }

    /**
     * Returns true if the specified character is a XML Name character according
     * to the XML version 1.1 recommendation.
     * param c the character to check
     */
    public static boolean isNameChar(char c) {
        // Latin-1 chars are answered from the table; other chars fall back to the start ranges
        // plus the combining marks U+0300 to U+036F and U+203F to U+2040.
        return ((c <= '\u00FF' && NAME_CHAR_TABLE[c])
                || isNameStartChar(c)
                || (c >= '\u0300' && c <= '\u036F')
                || (c >= '\u203F' && c <= '\u2040'));
    }

    /**
     * Returns true if the specified character is a XML Name start according
     * to the XML version 1.1 recommendation.
     * param c the character to check
     */
    public static boolean isNameStartChar(char c) {
        return ((c <= '\u00FF' && NAME_START_TABLE[c])
                || (c >= '\u0100' && c <= '\u02FF')
                || (c >= '\u0370' && c <= '\u037D')
                || (c >= '\u037F' && c <= '\u1FFF')
                || (c >= '\u200C' && c <= '\u200D')
                || (c >= '\u2070' && c <= '\u218F')
                || (c >= '\u2C00' && c <= '\u2FEF')
                || (c >= '\u3001' && c <= '\uD7FF')
                || (c >= '\uF900' && c <= '\uFDCF')
                || (c >= '\uFDF0' && c <= '\uFFFD')
                || (c >= 0x10000 && c <= 0xEFFFF));
    }

    /**
     * Returns true if the specified string is a valid XML Name
     * value.
     * param st the string to check
     */
    public static boolean isValidName(String st) {
        // The first char must be a name start char and the rest must be name chars; 'a1' passes,
        // while '1a' fails at index 0.
        if (st.length() > 0) {
            if (!isNameStartChar(st.charAt(0)))
                return false;
        }
        int ns = 1;
        while (ns < st.length()) {
            if (!isNameChar(st.charAt(ns)))
                return false;
            ns++;
        }
        return true;
    }

    /**
     * Returns true if the specified string is a valid XML NCName
     * value.
     * param st the string to check
     */
    public static boolean isValidNcName(String st) {
        // Same as isValidName, except that a colon anywhere makes the string invalid, so 'a:b' is
        // a Name but not an NCName.
        if (st.length() > 0) {
            if (!isNameStartChar(st.charAt(0))
                    || st.charAt(0) == ':')
                return false;
        }
        int ns = 1;
        while (ns < st.length()) {
            if (!isNameChar(st.charAt(ns)) || (st.charAt(ns) == ':'))
                return false;
            ns++;
        }
        return true;
    }

    /**
     * 'x-default' is returned as it is; otherwise spaces are dropped, '_' becomes '-', the second
     * subtag is upper-cased and all others lower-cased: 'en_us' gives 'en-US', and 'zh-hans-cn'
     * gives 'zh-HANS-cn'.
     */
    public static String formatLanguageTag(String languageTag) {
        if ("x-default".equals(languageTag)) {
            return languageTag;
        } else {
            char c;
            StringBuffer sb = new StringBuffer();
            int item = 1;
            for (int i = 0; i < languageTag.length(); i++) {
                c = languageTag.charAt(i);
                if (c == ' ') {
                    continue;
                } else if (c == ((char) ('-')) || c == ((char) ('_'))) {
                    sb.append((char) ('-'));
                    item++;
                } else if (item != 2) {
                    sb.append((Character.toLowerCase(languageTag.charAt(i))));
                } else {
                    sb.append((Character.toUpperCase(languageTag.charAt(i))));
                }
            }

            return sb.toString();
        }
    }

    public static String replaceControlChars(String value) {
        // Each discouraged control char is replaced in place by a space, so the result keeps the
        // input's length.
        StringBuilder sb = new StringBuilder(value);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            if (isDiscouragedChar(c)) {
                sb.setCharAt(i, ' ');
            }
        }
        return sb.toString();
    }

    /**
     * Expects text like <?x='v'?>. The name runs from after '<' (and after '?' if present) up to
     * the first '=', which must be followed by the quote char. The last two chars are dropped as
     * the closing tag.
     */
    public static String[] parseParam(String value) {
        String attr_name;
        String attr_value;

        // parsing the name
        int idx = value.indexOf('=');
        // starting at 1 indeed we ignore starting tag '<'
        attr_name = value.substring((value.charAt(1) == '?') ? 2 : 1,
                idx);

        // by the spec we must have '=' followed by the quote character
        char quote = value.charAt(idx + 1);
        idx += 2;
        // clipping of the tail tags
        int stailIdx = value.length() - 2;
        StringBuffer sb = new StringBuffer(stailIdx - idx + 2);

        for (; idx < stailIdx; idx++) {
            sb.append(value.charAt(idx));
            // Skipping the char after a quote match drops the closing quote and collapses a
            // doubled quote: in <?x='a''b'?> the value comes out as a'b.
            if (value.charAt(idx + 1) == quote) {
                idx++;
            }
        }
        attr_value = sb.toString();

        return new String[] {attr_name, attr_value};
    }
}
