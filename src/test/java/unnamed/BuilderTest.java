/*
 * Builds entries with a flag set to true and then to false, and reads the built EntryMessage's
 * private boolean fields to check that the last value set is the one kept.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import org.junit.Test;

// The flags set on the builder reach the message it builds.
public class BuilderTest {
    /**
     * The flag is read by field name through reflection, so renaming the enabled or visible field
     * in EntryMessage breaks these tests at run time, not at compile time.
     */
    private static boolean flag(EntryMessage message, String name) throws Exception {
        Field field = EntryMessage.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(message);
    }

    @Test
    public void anEntrySetToDisabledIsBuiltDisabled() throws Exception {
        // Setting true and then false tells a builder that keeps the last value apart from one
        // that keeps the first, or one that never clears a flag once set.
        EntryMessage message = (EntryMessage) new Builder(null).setEnabled(true).setEnabled(false).build();

        assertFalse(flag(message, "enabled"));
    }

    @Test
    public void anEntrySetToHiddenIsBuiltHidden() throws Exception {
        EntryMessage message = (EntryMessage) new Builder(null).setVisible(true).setVisible(false).build();

        assertFalse(flag(message, "visible"));
    }
}
