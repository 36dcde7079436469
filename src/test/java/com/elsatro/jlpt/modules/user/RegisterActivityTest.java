/*
 * Fills the sign-up form once and runs validateInput under each tab. The e-mail tab is checked
 * with an address and no phone number. The phone tab is checked with a number and a code, after
 * the address has been emptied.
 */
package com.elsatro.jlpt.modules.user;

import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.utils.ExamApp;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExamApp.class)
public class RegisterActivityTest {

    // The form is checked by the tab tapped: e-mail sign-up asks no phone, phone sign-up asks no e-mail.
    @Test
    public void eachTabsSignUpPassesWithItsOwnFields() {
        Locale.setDefault(new Locale("language")); // NewHomeActivityTest: leaves BaseActivity's hidden key unwritten
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The checkbox is ticked once and stays ticked for both checks.
        screen.findViewById(R.id.checkbox).performClick();
        // The password and nickname serve both tabs, so they are set only once.
        screen.passwordEdit.setText("secret1");
        screen.nicknameEdit.setText("nick");

        screen.emailTab.performClick();
        screen.emailEdit.setText("user@example.com");
        assertTrue(screen.validateInput());

        screen.phoneTab.performClick();
        // The address is emptied so that the phone check has to pass without it.
        screen.emailEdit.setText("");
        screen.phoneEdit.setText("13800138000");
        screen.verifyCodeEdit.setText("1234");
        assertTrue(screen.validateInput());
    }
}
