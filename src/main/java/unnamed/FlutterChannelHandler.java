/*
 * Opens Flutter screens from native Android and answers calls that Flutter sends back over method
 * channels. Every launch helper builds a route and passes it to openFlutterPage2. When the user is
 * logged in, that method shows a redirect message and later calls startFlutterActivity, which adds
 * the user name, id, token and language to the route and starts a new-engine FlutterActivityProxy.
 * Otherwise it opens the login screen. registerMethodChannels attaches three handlers to an
 * engine: one finishes the current Flutter activity, one replies with a stats report, and one
 * hands image bytes to the share panel. The user info and current context all come from the App
 * singleton.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.FlutterActivityProxy;
import com.elsatro.jlpt.modules.user.LoginActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.reactivex.Flowable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

/**
 * Opens Flutter pages and handles the MethodChannel communication between Flutter and native Android.
 */
public final class FlutterChannelHandler {

    /**
     * Shared instance; the class has no fields, so all state lives in App and PreferenceStore.
     */
    public static final FlutterChannelHandler INSTANCE = new FlutterChannelHandler();

    // ==================== Launch helpers ====================

    public final void openScoreEstimator(Activity context, String currentLanguage) {
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode("", ""));
        Intrinsics.checkParameterIsNotNull(currentLanguage, StringDecoder.decode("", ""));
        String jsonQuery;
        try {
            // Reads a stored string, parses it as a JSON array and serializes it again; a missing
            // or malformed value throws here and falls to the catch, which formats an empty string
            // so the page still opens.
            String json = new JSONArray(PreferenceStore.getInstance().getString(StringDecoder.decode("", ""))).toString();
            Intrinsics.checkExpressionValueIsNotNull(json, StringDecoder.decode("", ""));
            jsonQuery = NumberFormatter.format(json);
        } catch (Exception exception) {
            jsonQuery = NumberFormatter.format("");
        }
        // The route already carries "?param=", so the "&username=..." parameters added in
        // startFlutterActivity join the same query string.
        openFlutterPage2(context, currentLanguage, "/score-estimator?param=" + jsonQuery);
    }

    public final void openFlutterPage2(Activity context, String currentLanguage, String customRouter) {
        if (PreferenceStore.getInstance().isLoggedIn()) {
            Logger2.log(StringDecoder.decode("", ""), "openFlutterPage() called with: context = " + context + ", currentLanguage = " + currentLanguage);
            TipOverlay.getInstance().showMessage(context, true, context.getString(R.string.redirecting_2_jlpt_exam_app));
            // The message is shown first, and the Flutter activity starts 200 ms later on the
            // BackgroundExecutor handler, with the arguments captured by the lambda.
            BackgroundExecutor.getInstance().getHandler().postDelayed(() -> startFlutterActivity(customRouter, currentLanguage, context), 200L);
        } else {
            // A logged-out user never reaches Flutter; only the login screen is launched, and the
            // route is dropped.
            LoginActivity.launch(context);
        }
    }

    public final void openFlutterPageByType(Activity context, String currentLanguage, int type) {
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode("", ""));
        Intrinsics.checkParameterIsNotNull(currentLanguage, StringDecoder.decode("", ""));
        // Types 1 to 5 each pick their own route; any other value, such as 0, 6 or a negative
        // number, falls through to the last route.
        String route = type == 1 ? StringDecoder.decode("", "") :
                       type == 2 ? StringDecoder.decode("", "") :
                       type == 3 ? StringDecoder.decode("", "") :
                       type == 4 ? StringDecoder.decode("", "") :
                       type == 5 ? StringDecoder.decode("", "") :
                       StringDecoder.decode("", "");
        openFlutterPage2(context, currentLanguage, route);
    }

    public final void openFlutterHome(Activity context, String currentLanguage) {
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decode("", ""));
        Intrinsics.checkParameterIsNotNull(currentLanguage, StringDecoder.decode("", ""));
        openFlutterPage2(context, currentLanguage, StringDecoder.decode("", ""));
    }

    public static final void startFlutterActivity(String customRouter, String currentLanguage, Activity context) {
        String userName = App.getInstance2().getUserInfo().getNickName();
        // Without this fallback, string concatenation would put the text "null" into the route as
        // the user name.
        if (userName == null) {
            userName = NumberFormatter.format(StringDecoder.decode("", ""));
        }
        long memberId = App.getInstance2().getUserInfo().getUserId();
        String token = App.getInstance2().getUserInfo().getToken();
        // A null token is replaced the same way as the name, so the route always has a token
        // value.
        String accessToken = token == null
                ? NumberFormatter.format(StringDecoder.decode("", ""))
                : token;
        // The values are concatenated as they are, with no encoding; for example, a user id of 42
        // appears as "&userId=42".
        String fullRoute = customRouter + "&username=" + userName +
                "&userId=" + memberId +
                "&token=" + accessToken +
                "&languageCode=" + currentLanguage;
        // Each launch builds an intent for a fresh Flutter engine, which starts at the initial
        // route built above.
        FlutterActivity.NewEngineIntentBuilder newEngineBuilder = new FlutterActivity.NewEngineIntentBuilder(FlutterActivityProxy.class);
        context.startActivity(newEngineBuilder.initialRoute(fullRoute).build(context));
    }

    // ==================== Method channel registration ====================

    public final void registerMethodChannels(FlutterEngine flutterEngine) {
        // With a null engine nothing is registered, so calls from that engine on these channels
        // get no handler.
        if (flutterEngine != null) {
            new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), StringDecoder.decode("", "")).setMethodCallHandler((call, result) -> handleFinishMethod(call, result));
            new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), StringDecoder.decode("", "")).setMethodCallHandler((call, result) -> handleListMethod(call, result));
            new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), StringDecoder.decode("", "")).setMethodCallHandler((call, result) -> handleSaveBytes(call, result));
        }
    }

    /**
     * Either of two method names closes the Flutter screen; any other name is answered with
     * notImplemented.
     */
    public static final void handleFinishMethod(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkParameterIsNotNull(call, StringDecoder.decode("", ""));
        Intrinsics.checkParameterIsNotNull(result, StringDecoder.decode("", ""));
        Logger2.log(StringDecoder.decode("", ""), "registerFlutterMethod() called with: call = " + call + ", result = " + result);
        String method = call.method;
        if (Intrinsics.areEqual(method, StringDecoder.decode("", "")) || Intrinsics.areEqual(method, StringDecoder.decode("", ""))) {
            // Finishing the activity is posted to the main looper, so the activity is closed on
            // the UI thread whatever thread delivered the call.
            new Handler(Looper.getMainLooper()).post(() -> finishFlutterActivity(result));
        } else {
            result.notImplemented();
        }
    }

    /**
     * The reply is sent only when App's current context is a FlutterActivity; in any other case
     * the result is left unanswered.
     */
    public static final void finishFlutterActivity(MethodChannel.Result result) {
        if (App.getInstance2().getCurrentContext() instanceof FlutterActivity) {
            Context context = App.getInstance2().getCurrentContext();
            Intrinsics.checkNotNull(context, StringDecoder.decode("", ""));
            ((FlutterActivity) context).finish();
            result.success(null);
        }
    }

    public static final void handleListMethod(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkParameterIsNotNull(call, StringDecoder.decode("", ""));
        Intrinsics.checkParameterIsNotNull(result, StringDecoder.decode("", ""));
        Logger2.log(StringDecoder.decode("", ""), "registerFlutterMethod() called with: call = " + call + ", result = " + result);
        if (Intrinsics.areEqual(call.method, StringDecoder.decode("", ""))) {
            // The arguments are cast to a map without a check; a null map is answered at once with
            // an empty map.
            Map<String, Object> callArguments = (Map<String, Object>) call.arguments();
            if (callArguments != null) {
                StatsRepository repository = StatsRepository.getInstance();
                Object listArgument = callArguments.get(StringDecoder.decode("", ""));
                // A missing list entry makes checkNotNull throw here, before the repository is
                // called.
                Intrinsics.checkNotNull(listArgument, StringDecoder.decode("", ""));
                Flowable flowable = repository.buildStatsReport((List) listArgument);
                Function1<Object, Unit> callback = value -> replyWithMap(result, (HashMap) value);
                // Each item the Flowable emits is cast to HashMap and sent through result.success
                // by way of invokeCallback and replyWithMap.
                flowable.subscribe(item -> invokeCallback(callback, item));
            } else {
                result.success(Collections.emptyMap());
            }
        } else {
            result.notImplemented();
        }
    }

    /**
     * Returns Unit so it can serve as the body of the Kotlin Function1 callback.
     */
    public static final Unit replyWithMap(MethodChannel.Result result, HashMap map) {
        result.success(map);
        return Unit.INSTANCE;
    }

    /**
     * Adapts the Flowable's item consumer to the Kotlin callback, passing each emitted value
     * along.
     */
    public static final void invokeCallback(Function1<Object, Unit> callback, Object value) {
        callback.invoke(value);
    }

    public static final void handleSaveBytes(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkParameterIsNotNull(call, StringDecoder.decode("", ""));
        Intrinsics.checkParameterIsNotNull(result, StringDecoder.decode("", ""));
        Logger2.log(StringDecoder.decode("", ""), "registerFlutterMethod() called with: call = " + call + ", result = " + result);
        if (Intrinsics.areEqual(call.method, StringDecoder.decode("", ""))) {
            Map<String, Object> callArguments = (Map<String, Object>) call.arguments();
            if (callArguments != null) {
                Object bytesArgument = callArguments.get(StringDecoder.decode("", ""));
                Object nameArgument = callArguments.get(StringDecoder.decode("", ""));
                // The share target is whatever context App currently tracks, which need not be a
                // Flutter activity.
                Context context = App.getInstance2().getCurrentContext();
                Intrinsics.checkNotNull(bytesArgument, StringDecoder.decode("", ""));
                // The bytes entry must be a byte array and the name entry a String; a null entry
                // stops at checkNotNull, and a wrong type fails at the cast.
                byte[] imageBytes = (byte[]) bytesArgument;
                Intrinsics.checkNotNull(nameArgument, StringDecoder.decode("", ""));
                SharePanel.shareImageBytes(context, imageBytes, (String) nameArgument);
            } else {
                // As in handleListMethod, a call without arguments gets an empty map as its reply.
                result.success(Collections.emptyMap());
            }
        } else {
            result.notImplemented();
        }
    }
}
