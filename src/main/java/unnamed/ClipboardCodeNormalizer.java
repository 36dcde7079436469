/*
 * Lazily makes one shared instance that brings clipboard text to one form by removing every run of
 * white space; null stays null.
 */
package unnamed;

/**
 * 剪贴板中分享码文本的规范形式, 用于判断是否已处理过
 */
public class ClipboardCodeNormalizer {
    public volatile static ClipboardCodeNormalizer instance;

    public static ClipboardCodeNormalizer getInstance() {
        if (instance == null) {
            synchronized (ClipboardCodeNormalizer.class) {
                // Checked again under the lock, so two threads that both pass the first check
                // still make only one instance.
                if (instance == null) {
                    instance = new ClipboardCodeNormalizer();
                }
            }
        }
        return instance;
    }

    // The same shared text, whatever white space the copy added.
    public String normalize(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("\\s+", "");
    }
}
