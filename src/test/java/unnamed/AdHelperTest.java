package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The ad SDK is told to limit personalised ads exactly when the user has switched them off.
@RunWith(RobolectricTestRunner.class)
@Config(application = FileVerifierTest.PlainApp.class)
public class AdHelperTest {
    @Test
    public void personalisedAdsAreLimitedOnlyWhenTheUserSwitchedThemOff() throws Exception {
        AdHelper.updateAdConfig(false);
        AdHelper.initAdSdk(RuntimeEnvironment.getApplication());
        assertTrue(sdkController().getMediationPrivacyConfig().isLimitPersonalAds());

        AdHelper.updateAdConfig(true);
        AdHelper.initAdSdk(RuntimeEnvironment.getApplication());
        assertFalse(sdkController().getMediationPrivacyConfig().isLimitPersonalAds());
    }

    // The stand-in SDK keeps the config it was handed but offers no getter for it.
    private static TTCustomController sdkController() throws Exception {
        Field config = TTAdSdk.class.getDeclaredField("config");
        config.setAccessible(true);
        Field controller = TTAdConfig.class.getDeclaredField("customController");
        controller.setAccessible(true);
        return (TTCustomController) controller.get(config.get(null));
    }
}
