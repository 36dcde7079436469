package unnamed;

import android.util.Patterns;

/**
 * Whether a text is an e-mail address (the account name of an e-mail account).
 */
public class EmailValidator {
    public volatile static EmailValidator instance;

    public static EmailValidator getInstance() {
        if (instance == null) {
            synchronized (EmailValidator.class) {
                if (instance == null) {
                    instance = new EmailValidator();
                }
            }
        }
        return instance;
    }

    public boolean isValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
