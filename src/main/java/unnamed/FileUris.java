package unnamed;

import android.net.Uri;

/**
 * The Uri an image of a question or option is loaded from: its file name or image marker resolved
 * as AppFileUtils.resolveImagePath does (an http address, or the app's image assets).
 */
public class FileUris {

    public static Uri toUri(String fileName) {
        return Uri.parse(AppFileUtils.resolveImagePath(fileName));
    }
}
