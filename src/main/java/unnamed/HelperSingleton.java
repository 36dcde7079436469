package unnamed;

import android.app.Activity;

import com.elsatro.jlpt.base.BaseActivity;

public final class HelperSingleton {
  
  public static final HelperSingleton instance = new HelperSingleton();
  
  public final void openStoreListing(Activity activity) {
    j12.f(activity, StringCodec.decode("", ""));
    FlutterChannelHandler handler = FlutterChannelHandler.INSTANCE;
    String appLanguageLabel = BaseActivity.getAppLanguageLabel(activity);
    j12.e(appLanguageLabel, StringCodec.decode("", ""));
    handler.openScoreEstimator(activity, appLanguageLabel);
  }

  public boolean isAgreed() {
    return j12.a(StringCodec.decode("", ""),
        PreferenceStore.defaults().getString(StringCodec.decode("", ""), StringCodec.decode("", "")));
  }

}
