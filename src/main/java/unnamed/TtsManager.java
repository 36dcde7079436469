/*
 * Wraps the Android TextToSpeech engine in a lazily created singleton whose constructor starts
 * initTts on a background thread, so getInstance returns before the engine is ready. When onInit
 * reports success and the expected engine is found, the language is set and an utterance listener
 * is registered; finished utterances are handed to a LocalAudioPlayer, which reports playback back
 * through the PlaybackListener methods, and these forward to the registered StateListener. Startup
 * outcomes reach an InstallCallback. Static helpers keep two counters in PreferenceStore that
 * limit install prompts, download voice data into a cache folder, install it or open system
 * settings, and show the related dialogs on the UI thread. shutdownTts clears the engine, the
 * listeners and the singleton, so the next getInstance builds a new manager.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.App;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.LocalAudioPlayer;
import com.elsatro.jlpt.widget.CustomLayoutDialog;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Manager class for Text-To-Speech Android engine.
 * 文本转语音（Android引擎）管理器类。
 */
public class TtsManager implements
        AudioPlaybackController.PlaybackListener{
    /**
     * Null until initTts runs on the background thread, and null again after shutdownTts, so every
     * use must check for null first.
     */
    public TextToSpeech tts;
    /**
     * Created empty in the constructor; onDone later sets its source, listener and looping, and
     * shutdownTts disposes its session.
     */
    public LocalAudioPlayer speedSettings;

    /** singleton instance
     * 单例实例*/
    public static volatile TtsManager instance = null;

    /**
     * 单例获取
     */
    public static TtsManager getInstance( InstallCallback callback ) {
        // Double-checked locking: onInitializing is reported whenever no instance exists on entry,
        // and it is called outside the lock.
        if (instance == null) {
            if( null != callback ){
                callback.onInitializing();
            }

            // The second null check inside the lock means only one manager is built; because
            // instance is volatile, other threads see the fully published reference.
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager( callback );
                }
            }
        } else {
            // An existing instance reports onInitialized at once, even if its engine is still
            // starting; ttsStatus stays ERROR until onInit succeeds.
            if( null != callback ){
                callback.onInitialized();
            }
        }
        return instance;
    }

    /**
     * These keys and the engine name are decoded once, when the class loads.
     */
    public static final String resourceName = StringDecoder.decode("", "");
    public static final String ttsEngineName = StringDecoder.decode("", "");
    public static final String voiceCheckCountKey = StringDecoder.decode("", "");
    public static final String ignoreCountKey = StringDecoder.decode("", "");

    /**
     * 获取检查Tts语音资源库次数
     */
    public static int getVoiceCheckCount(){
        // Returns 0 when the key has never been stored.
        return PreferenceStore.getInstance().getInt(voiceCheckCountKey, 0);
    }

    /**
     * 检查Tts语音资源库次数计数
     */
    public static void saveVoiceCheckCount( int count ){
        // Stores count + 1, so callers pass the current value to increment it; for example, a
        // stored 2 becomes 3 after saveVoiceCheckCount(getVoiceCheckCount()).
        PreferenceStore.getInstance().putInt(voiceCheckCountKey, count + 1);
    }

    /**
     * 获取dialog被忽略的次数
     */
    public static int getIgnoreCount(){
        // Read by shouldPromptInstall, which stops prompting once this value reaches 3.
        return PreferenceStore.getInstance().getInt(ignoreCountKey, 0);
    }

    /**
     * dialog被忽略的次数计数
     */
    public static void saveIgnoreCount( int count ){
        // Also stores count + 1, so saveIgnoreCount(3) stores 4, which fails the ignore < 3 test
        // from then on.
        PreferenceStore.getInstance().putInt(ignoreCountKey, count + 1);
    }


    public static int pendingState = 0;


    /** Locale language
     * 资源Locale语言*/
    public static final Locale locale = Locale.JAPANESE;

    /** TAG */
    public static final String TAG = TtsManager.class.getSimpleName();

    /** callback to listen to lifecycle events
     * 监听生命周期的回调*/
    public InstallCallback callback;

    /** tts ready status
     * tts 处于就绪状态*/
    public int ttsStatus = TextToSpeech.ERROR;

    /** state change listener
     * 状态改变的监听*/
    public StateListener listener;

    /**
     * Stores the callback and creates the player before starting the thread, so both already exist
     * when onInit or the utterance callbacks use them.
     */
    public TtsManager( InstallCallback callback ) {

        this.callback = callback;
        this.speedSettings = LocalAudioPlayer.createEmpty();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs engine creation at background priority so it competes less with the UI
                // thread.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                initTts();
            }
        }).start();
    }

    /** releases the singleton instance, if any
     * 释放单例实例*/
    public static void releaseInstance(){

        // Does nothing when no instance exists; otherwise shutdownTts also resets instance to
        // null.
        if (instance != null) {
            instance.release();
        }
    }

    public void release(){
        // Releasing and shutting down do the same thing.
        shutdownTts();
    }

    /**
     * 检查是否需要安装tts引擎
     */
    public final boolean shouldPromptInstall(Context context ){

        // Prompts are considered only while fewer than three ignores are recorded.
        int ignore = getIgnoreCount();
        if( ignore < 3 ){
            Intent resolve = new Intent( StringDecoder.decode("", "") );

            // When no activity answers the intent, saveIgnoreCount(3) stores 4, which stops all
            // later prompts.
            boolean canResolve = canResolveIntent( context, resolve );
            if( canResolve ){
                return  true;
            }
            else{
                //no resolve response, so don't prompt
                saveIgnoreCount( 3 );
            }
        }
        // Reached when the ignore limit is hit or the intent cannot be resolved.
        return false;
    }

    /**
     * 判断Intent意图是否能执行出Activity
     */
    public final boolean canResolveIntent( Context context, Intent i ){
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity needs to resolve an implicit intent.
        List list = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if( list.size()> 0 ){
            return  true;
        }
        else{
            return  false;
        }
    }

    /**
     * Returns false when tts is null, when getEngines returns null, or when no engine's name
     * equals ttsEngineName; the loop stops at the first match.
     */
    public final boolean isEngineInstalled(){
        boolean installed = false;
        if( null != tts ){
            List<TextToSpeech.EngineInfo> engines = tts.getEngines();
            if( null != engines ){
                Iterator<TextToSpeech.EngineInfo> iter = engines.iterator();
                while( iter.hasNext() ){

                    TextToSpeech.EngineInfo info = iter.next();
                    if( ttsEngineName.equals(info.name) ){
                        installed = true;
                        break;
                    }
                }
            }
        }
        return installed;
    }

    /**
     * 释放tts
     */
    public void shutdownTts(){

        // tts can be null if shutdown happens before the background thread creates it.
        if (tts != null) {
            tts.shutdown();
        }

        speedSettings.disposeSession();

        // Clearing the listener and callback keeps late engine or playback events from reaching
        // stale owners.
        this.listener = null;
        this.callback = null;
        this.tts = null;
        this.ttsStatus = TextToSpeech.ERROR;
        // Clears the static singleton through this reference, so the next getInstance call creates
        // a new manager and a new engine.
        this.instance = null;
    }

    /**
     * 初始化文本转语音模块
     */
    public final void initTts(){

        // Binds to the engine whose package is ttsEngineName; onInit is delivered asynchronously
        // after creation.
        tts = new TextToSpeech(App.getInstance2(), new TextToSpeech.OnInitListener() {
            // This listener is called when TTS is initialised, and
            // initialisation is complete
            @Override
            public void onInit(int status) {
                /*
                 * TTS.SUCCESS or TTS.ERROR
                 */

                if (status == TextToSpeech.SUCCESS && isEngineInstalled() ) {

                    /*
                     * If the engine IS inited and IS installed, then enable
                     */

                    ttsStatus = status;

                    // If setting the language throws, the status becomes -2 and the method returns
                    // before the utterance listener is registered and before the callback is
                    // notified at all.
                    try{
                        configureLanguage();
                    }
                    catch ( Exception e ){
                        ToastManager.getInstance().showError( StringDecoder.decode("", "") );
                        ttsStatus = -2;
                        return;
                    }

                    // Registered only after a successful language setup, so utterance events are
                    // handled only on a fully started engine.
                    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                            Logger2.debug( StringDecoder.decode("", ""), utteranceId);
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            /*
                             * After synthesis completes hand the utterance
                             * to the player.
                             */

                            speedSettings.setSource( utteranceId );
                            /*
                             * Register this manager as the playback listener.
                             */
                            speedSettings.setListener( TtsManager.this );
                            // Looping is switched on again each time an utterance finishes.
                            speedSettings.setLooping(true);

                            // Hides the overlay once synthesis finishes.
                            TipOverlay.getInstance().hide();
                        }

                        @Override
                        public void onError(String utteranceId) {
                            // The overlay is hidden on failure too, so it never stays on screen
                            // after an error.
                            TipOverlay.getInstance().hide();
                            ToastManager.getInstance().showError( StringDecoder.decode("", "") );
                        }
                    });

                    // ttsStatus has already been set to SUCCESS at this point, so a callback can
                    // rely on it.
                    if( null != callback ){
                        callback.onInitialized();
                    }

                } else {
                    // release, which also drops the singleton, runs only inside this null check.
                    if( null != callback ){
                        // shouldPromptInstall can change stored state: it records the ignore limit
                        // when the prompt intent cannot be resolved.
                        callback.onInitFailed(StringDecoder.decode("", ""), isEngineInstalled(), shouldPromptInstall(App.getInstance2()));
                        release();
                    }

                }
            }
        }, ttsEngineName );
    }

    /**
     * 配置tts语音
     */
    public final void configureLanguage(){

        // Every path below ends in exactly one tts.setLanguage(locale) call; the branches only
        // decide whether it happens early or at the end.
        Voice defaultVoice = tts.getDefaultVoice();

        //配置语音
        if( null != defaultVoice ){
            Locale loc = defaultVoice.getLocale();
            if( null != loc ){
                // Compares the default voice's language code with a decoded constant, ignoring
                // case, and also requires a non-empty voice list before the early return.
                if( !StringDecoder.decode("", "").equalsIgnoreCase(loc.getLanguage()) && null != tts.getVoices() && tts.getVoices().size() > 0 ){
                    tts.setLanguage(locale);
                    return;
                }
            }
            else{
                if( null !=tts.getVoices() && tts.getVoices().size() > 0 ){
                    tts.setLanguage(locale);
                    return;
                }
            }
        }
        else{
            if( null !=tts.getVoices() && tts.getVoices().size() > 0 ){
                tts.setLanguage(locale);
                return;
            }
        }

        // Reached when no earlier branch returned, for example when getVoices is null or empty;
        // the Japanese locale is set anyway.
        tts.setLanguage(locale);
    }


    /**
     * Playback completion is reported as success.
     */
    @Override
    public void onCompleted(String id) {

        if( null != listener ){
            listener.onSuccess2();
        }

    }

    /**
     * The end of a range counts as success.
     */
    @Override
    public void onRangeEnd(String url, int playbackAction) {

        if( null != listener ){
            listener.onSuccess2();
        }

    }

    @Override
    public void onProgress(int afterPlaybackAction) {


    }

    /**
     * The start of a page is reported to the listener as onFailure2.
     */
    @Override
    public void onPageStart(String id, int errorCode) {

        if( null != listener ){
            listener.onFailure2();
        }

    }

    /**
     * Segment, source, speed and error events are ignored here.
     */
    @Override
    public void onSegmentStart(String id, int errorCode) {

    }

    @Override
    public void onSourceChanged(String itemid) {

    }

    @Override
    public void onSpeedChanged(float speed) {

    }

    /**
     * A title change is reported as success.
     */
    @Override
    public void onTitleChanged(String itemid) {

        if( null != listener ){
            listener.onSuccess2();
        }

    }

    @Override
    public void onError(String itemid) {

    }

    /**
     * The start of a range is reported as onFailure2, the same as onPageStart.
     */
    @Override
    public void onRangeStart(String id, int cacheStatus) {

        if( null != listener ){
            listener.onFailure2();
        }

    }

    @Override
    public void onSegmentEnd(String id, int cacheStatus) {

    }

    @Override
    public void onPageEnd(String id, int cacheStatus) {

    }


    /**
     * onInitializing and onInitialized come from getInstance; onInitialized and onInitFailed also
     * come from onInit on the engine's callback thread.
     */
    public interface InstallCallback {

        void onInitFailed( String msg, boolean hasEngine, boolean needInstall );
        void onInitializing();
        void onInitialized();
    }

    /**
     * shutdownTts clears this field, so a listener must be set again on each new instance.
     */
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public interface StateListener {
        void onSuccess2 ();
        void onFailure2 ();
    }

    /**
     * 下载文本转语音引擎资源
     */
    public static void downloadAndInstall( final Context context ){

        // Only onDownloadComplete acts; the file is saved under getCacheDirPath, where
        // installVoiceData and isVoiceDataPresent look for it.
        VerifiableTask downloadRequest = new VerifiableTask(
                StringDecoder.decode("", ""),
                new DownloadListener2() {
                    @Override
                    public void onDownloadCancel(Object identity, String fileId, int offset, int length, int factLength) {

                    }

                    @Override
                    public void onDownloadProgress(Object identity, String fileId, int offset, int length, int factLength) {

                    }

                    @Override
                    public void onDownloadError(Object identity, int httpCode, String message, File destFolder, String fileName, int offset, int length) {

                    }

                    @Override
                    public void onDownloadComplete(Object identity, File destFolder, String fileName, int offset, int length) {

                        //下载完成，就安装资源
                        BackgroundExecutor.getInstance().execute( new Runnable() {
                            @Override
                            public void run() {
                                // Installation runs on the shared background executor, not on the
                                // thread that delivers the download callback.
                                installVoiceData(context);
                            }
                        } );
                    }

                    @Override
                    public void onDownloadStart(Object identity, String requestUrl, String errMessage, int errCode, int offset, int length) {

                    }
                },
                getCacheDirPath( context ) );

        // Uses the shared downloader setup; the request is queued and runs asynchronously.
        DownloadActivity.configureDownloader( context, null, true ).enqueue( downloadRequest );

    }

    /**
     * tts资源路径
     */
    public static String getCacheDirPath(Context context) {

        // getExternalCacheDir can return null when external storage is unavailable, so it is
        // checked before use.
        File cache = context.getExternalCacheDir();

        String path;
        // The external cache is used only when the storage state matches the decoded constant and
        // the folder exists; otherwise the internal cache is used.
        if( StringDecoder.decode("", "").equals( Environment.getExternalStorageState() ) && null != cache && cache.exists() ){

            path = cache.getAbsolutePath();
        }
        else{
            path = context.getCacheDir().getAbsolutePath();
        }

        return path;
    }


    public static void openTtsSettings(Context context){

        try {
            Uri url = Uri.parse(StringDecoder.decode("", ""));

            Intent intent = new Intent(StringDecoder.decode("", ""), url);
            // NEW_TASK is required because context may not be an Activity, for example when called
            // from the background install task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // When no activity can handle the intent, a toast is shown instead of an error being
            // thrown.
            ToastManager.getInstance().show(StringDecoder.decode("", ""));
        }
    }

    public static void installVoiceData(Context context) {

        // Same file name and folder as isVoiceDataPresent.
        File file = new File(getCacheDirPath(context), StringDecoder.decode("", ""));
        // Without a downloaded file, the user is sent to system settings.
        if (!file.exists()) {
            openTtsSettings(context);
        }
        else {
            try {
                ToastManager.getInstance().show(StringDecoder.decode("", ""));

                AppVersionInfo.install(context, file, StringDecoder.decode("", ""));

                // Increments the voice check count only after install returns without throwing.
                saveVoiceCheckCount(TtsManager.getVoiceCheckCount());

            }
            catch ( Throwable t ){
                // Any failure, including Errors, is logged and the counter is left unchanged.
                Logger2.error(t);
            }
        }
    }

    public static void showInstallDialog( final BaseActivity activity ){

        // Skips dialogs for a null or finishing activity, since showing one on a finishing
        // activity can fail.
        if( null != activity && !activity.isFinishing() ){

            // Posted to the UI thread because this can be called from background threads.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomLayoutDialog.Builder builder = new CustomLayoutDialog.Builder(activity)
                            .setLayout( R.layout.widget_dialog_for_data_fetch );

                    String encoded;
                    String encodedKey;
                    // The positive label depends on whether the voice file is already in the
                    // cache.
                    if( isVoiceDataPresent( activity ) ){
                        encoded = "";
                        encodedKey = "";
                    }
                    else{
                        encoded = "";
                        encodedKey = "";
                    }

                    builder.setPositiveButton( StringDecoder.decode( encoded, encodedKey ), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Presence is checked again on click, because the file may have
                            // appeared or vanished since the dialog was built.
                            if( isVoiceDataPresent( activity ) ){
                                installVoiceData( activity );
                            }
                            else{
                                downloadAndInstall( activity );
                            }
                            dialog.dismiss();
                        }
                    })
                            .setNegativeButton( StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            } )
                            .setMessage( String.format( StringDecoder.decode("", ""), isVoiceDataPresent(activity) ? "" : StringDecoder.decode("", "") ) );

                    // Each call builds and shows a new dialog.
                    builder.create().show() ;
                }
            } );

        }
    }

    public static void showDownloadDialog( final BaseActivity activity ){

        // Same guard and UI-thread posting as showInstallDialog.
        if( null != activity && !activity.isFinishing() ){

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    CustomLayoutDialog.Builder builder = new CustomLayoutDialog.Builder(activity)
                            .setLayout( R.layout.widget_dialog_for_data_fetch );

                    builder.setPositiveButton( StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // This also increments the ignore count, which limits future prompts.
                            TtsManager.launchVoiceSettings( activity );

                            dialog.dismiss();
                        }
                    })
                            .setNegativeButton( StringDecoder.decode("", ""), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            } )
                            .setMessage(StringDecoder.decode("", ""));

                    builder.create().show() ;
                }
            } );

        }
    }

    /**
     * Only checks that the file exists; its contents are not checked.
     */
    public static boolean isVoiceDataPresent(Context context) {

        File file = new File(getCacheDirPath(context), StringDecoder.decode("", "") );

        return file.exists();
    }

    public static void launchVoiceSettings(Context context){

        Intent installIntent = new Intent(StringDecoder.decode("", ""));
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK allows this to start from a non-Activity context.
        context.startActivity(installIntent);

        // Each launch increments the ignore count; after three launches, shouldPromptInstall
        // returns false.
        TtsManager.saveIgnoreCount(TtsManager.getIgnoreCount());
    }

}
