package unnamed;

/**
 * The text a chat message is stored under.
 */
public final class ItemFormatter {
    private ItemFormatter() {
    }

    public static String format(ChatMessage item) {
        return item.getText();
    }
}
