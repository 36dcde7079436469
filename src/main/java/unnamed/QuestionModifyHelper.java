package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a word's correction on from the manager's error report screen (ModifyDetailActivity): words
 * are not changed on the device as questions are, so the word goes out as text to an app the
 * manager picks (subject and type as the caller names them).
 */
public class QuestionModifyHelper {

    public static void open(Activity activity, String title, String subject, String type, String word) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, word);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
