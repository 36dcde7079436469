/*
 * Holds an int bit set of options that is checked against a mask supplied by the subclass.
 * setOptions only validates; replaceOptions validates and then stores, while setOption changes
 * bits without any check. Checked validation failures are rethrown unchecked through sneakyThrow.
 */
package unnamed;

import java.util.Map;

public abstract class OptionSet {
    public int options = 0;
    public Map extras = null;

    public OptionSet() {
    }

    public int getOptions() {
        return this.options;
    }

    public final void setOptions(int i) {
        try {
            // Keeps only the bits outside the allowed mask. With mask 0x3 and i = 0x5, 0x5 & ~0x3
            // = 0x4, so the message names 0x4 and carries code 103.
            int allowedMask = i & (getAllowedMask() ^ (-1));
            if (allowedMask == 0) {
                // onValidate runs only after the mask check passes, and it may reject the value
                // for other reasons.
                onValidate(i);
                return;
            }
            throw new OptionValidationException("The option bit(s) 0x" + Integer.toHexString(allowedMask) + " are invalid!", 103);
        } catch (Throwable thrown) {
            // This catch also wraps the OptionValidationException thrown just above or by
            // onValidate, so the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public void replaceOptions(int i) {
        setOptions(i);
        this.options = i;
    }

    public abstract int getAllowedMask();

    public void onValidate(int i) throws OptionValidationException {
    }

    /**
     * Reads through getOptions, which a subclass may override, whereas isOptionSet reads the field
     * directly.
     */
    public boolean hasOption(int i) {
        return (getOptions() & i) != 0;
    }

    public boolean isOptionSet(int i) {
        return (this.options & i) != 0;
    }

    public void setOption(int i, boolean z) {
        if (z) {
            this.options |= i;
        } else {
            // Clears every bit set in i and leaves all other bits unchanged.
            this.options &= i ^ (-1);
        }
    }

    public int hashCode() {
        return getOptions();
    }

    public boolean equals(Object obj) {
        return getOptions() == ((OptionSet) obj).getOptions();
    }

    public String toString() {
        return "" + Integer.toHexString(this.options);
    }

    public OptionSet(int i) {
        // Validation runs twice here: once directly and once inside replaceOptions.
        setOptions(i);
        replaceOptions(i);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
