package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

// The account inputs: an e-mail account must be an address (register, find password, verify mail),
// and a password goes to the server only as the MD5 of its URL-encoded text.
public class AccountInputTest {

    @Test
    public void anEmailAccountMustBeAnAddress() {
        assertTrue(EmailValidator.getInstance().isValid("kana.learner@example.jp"));
        assertFalse(EmailValidator.getInstance().isValid("kana.learner@"));
        assertFalse(EmailValidator.getInstance().isValid("kana.learner example.jp"));
        assertFalse(EmailValidator.getInstance().isValid(null));
    }

    @Test
    public void aPasswordIsSentAsTheDigestOfItsEncodedText() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                PasswordEncoder.getInstance().encode(URLEncoder.encode("abc", "UTF-8")));
    }
}
