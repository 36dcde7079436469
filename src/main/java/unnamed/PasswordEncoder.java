package unnamed;

/**
 * The form in which a password goes to the server: the MD5 digest (lower-case hex) of the
 * URL-encoded password, never the password itself.
 */
public class PasswordEncoder {
    public volatile static PasswordEncoder instance;

    public static PasswordEncoder getInstance() {
        if (instance == null) {
            synchronized (PasswordEncoder.class) {
                if (instance == null) {
                    instance = new PasswordEncoder();
                }
            }
        }
        return instance;
    }

    public String encode(String password) {
        return FileUtils.hash(password);
    }
}
