/*
 * Two helpers. The first checks the activity for null, reads its app language label, checks that
 * for null, and passes both to the channel handler's score-estimator call. The second compares a
 * stored preference string with an expected string.
 */
package unnamed;

import android.app.Activity;

import com.elsatro.jlpt.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HelperSingleton {
  
  public static final HelperSingleton INSTANCE = new HelperSingleton();
  
  public final void openStoreListing(Activity activity) {
    Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
    FlutterChannelHandler handler = FlutterChannelHandler.INSTANCE;
    String appLanguageLabel = BaseActivity.getAppLanguageLabel(activity);
    Intrinsics.checkNotNullExpressionValue(appLanguageLabel, StringDecoder.decode("", ""));
    handler.openScoreEstimator(activity, appLanguageLabel);
  }

  /**
   * True only when the stored value, or the default passed to getString when the key is missing,
   * equals the expected string.
   */
  public boolean isAgreed() {
    return Intrinsics.areEqual(StringDecoder.decode("", ""),
        PreferenceStore.defaults().getString(StringDecoder.decode("", ""), StringDecoder.decode("", "")));
  }

}
