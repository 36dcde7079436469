package unnamed;

/**
 * Whether the daily sign task is offered: it belongs to the user's account, so only to a logged-in
 * user (the home header then marks an unsigned day and opens the sign task instead of the calendar).
 */
public abstract class SignFeature {

    public static boolean isEnabled() {
        return PreferenceStore.getInstance().isLoggedIn();
    }
}
