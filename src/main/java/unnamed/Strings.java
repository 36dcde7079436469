/*
 * Formats a message leniently. Each argument is first turned into a string, with null and a
 * failing toString replaced by readable markers. Placeholders are then filled in order, and any
 * arguments left over are appended in brackets instead of being dropped.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Strings {
    public static String lenientFormat(String str, Object... objArr) {
        int i;
        int i2 = 0;
        while (true) {
            if (i2 >= objArr.length) {
                break;
            }
            Object obj = objArr[i2];
            // Arguments are rewritten in place, so the caller's array holds strings afterwards.
            if (obj == null) {
                obj = "null";
            } else {
                try {
                    obj = obj.toString();
                } catch (Exception e) {
                    // Uses the class name and identity hash instead of toString, which just
                    // failed; the failure is logged as a warning and not rethrown.
                    String str3 = obj.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(str3), e);
                    obj = "<" + str3 + " threw " + e.getClass().getName() + ">";
                }
            }
            objArr[i2] = obj;
            i2++;
        }
        // Capacity estimates 16 characters per argument plus the template length.
        StringBuilder sb = new StringBuilder((objArr.length * 16) + str.length());
        int i3 = 0;
        int i4 = 0;
        while (true) {
            i = objArr.length;
            // Stops when the arguments run out or no further placeholder is found from position
            // i4.
            if (i3 >= i || (i2 = str.indexOf("", i4)) == -1) {
                break;
            }
            sb.append(str, i4, i2);
            sb.append(objArr[i3]);
            // Resumes scanning two characters past the match.
            i2 += 2;
            i4 = i2;
            i3++;
        }
        sb.append(str, i4, str.length());
        // e.g. with arguments a, b and c and only a consumed, the result ends with " [b, c]".
        if (i3 < i) {
            sb.append(" [");
            sb.append(objArr[i3]);
            for (int i5 = i3 + 1; i5 < objArr.length; i5++) {
                sb.append(", ");
                sb.append(objArr[i5]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static boolean isNullOrEmpty(String str) {
        if (str == null || str.isEmpty()) {
            return true;
        }
        return false;
    }
}
