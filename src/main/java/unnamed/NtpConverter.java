/*
 * Converts between Date and whole seconds shifted by 2082844800; epoch 1500 ms maps to 2082844801,
 * dropping the fraction.
 */
package unnamed;

import java.util.Date;

public abstract class NtpConverter {

    public static long toNtpSeconds(Date value) {
        return (value.getTime() / 1000) + 2082844800L;
    }

    public static Date fromNtpSeconds(long seconds) {
        return new Date((seconds - 2082844800L) * 1000);
    }
}
