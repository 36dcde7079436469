/*
 * Plays Japanese word and sentence pronunciation audio for the activities that extend this class.
 * A text is turned into a file name. fetchPronModel then asks WordPronRepository for pronunciation
 * data and, from the response code, whether a local file exists and its MD5, either plays the
 * cached file through playFile or hands off to downloadPronAudio and downloadFile, whose
 * completion callback plays the new file. Directories and zip names are chosen from a type (0 for
 * words, anything else for sentences) and a mode (0, 1 or 2). The fileName field ties a request to
 * its download callback, and one LocalAudioPlayer is created lazily and released in onDestroy.
 */
package com.elsatro.jlpt.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.elsatro.jlpt.data.network.model.resp.WordPronModel;
import com.elsatro.jlpt.dict.model.biz.SearchWordSentenceResultBean;
import com.elsatro.jlpt.dict.model.biz.WordBean;
import com.elsatro.jlpt.dict.modules.ReciteSettingActivity;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.modules.download.DownloadActivity;
import com.elsatro.jlpt.utils.DictStringUtils;
import com.elsatro.jlpt.utils.speed.AudioPlaybackController;
import com.elsatro.jlpt.utils.speed.LocalAudioPlayer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import unnamed.AppVersionInfo;
import unnamed.BackgroundExecutor;
import unnamed.DownloadListener2;
import unnamed.ErrorConsumer;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.PathProvider;
import unnamed.StringDecoder;
import unnamed.ToastManager;
import unnamed.TtsManager;
import unnamed.VerifiableTask;
import unnamed.WordPronRepository;

public abstract class BaseTTSActivity extends BaseImagePickerActivity implements TtsManager.StateListener {

    public static final String DEFAULT_TAG = StringDecoder.decode("", "");
    /**
     * Created on a background thread the first time playFile runs, reused for every later clip,
     * and disposed and set to null in onDestroy.
     */
    public LocalAudioPlayer player;
    /**
     * Text plus extension of the latest request, set in fetchPronModel. Download completions play
     * a file only if its path ends with this value, so a file for a request that has since been
     * replaced is not played.
     */
    public String fileName;

    /**
     * 说单词
     */
    public void speakWordItem(WordBean bean) {
        speakWordItemWithFlag(bean, false);
    }

    public void speakWordItemWithFlag(WordBean bean, boolean isMale) {
        // The word from getW goes through playWordAudio, so the voice directory comes from the
        // recite mode setting.
        playWordAudio(bean.getW());
    }

    /**
     * 说例句
     */
    public void speakSearchSentence(SearchWordSentenceResultBean bean) {
        // The target text of the search result is played as a sentence, using type 1 and the order
        // mode.
        playSentenceAudio(bean.getTarget());
    }

    /**
     * @param text 按目标词语
     */
    public void speakWordText(String text) {
        speakWordTextWithFlag(text, false);
    }

    public void speakWordTextWithFlag(String text, boolean isMale) {
        playWordAudio(text);
    }

    /**
     * @param text 按目标句子
     */
    public void speakSentenceText(String text) {
        playSentenceAudio(text);
    }

    /**
     * Cropping is turned off for images picked through the base activity.
     */
    @Override
    public boolean isCropEnabled() {
        return false;
    }

    @Override
    public boolean shouldCropDirectly() {
        return false;
    }

    @Override
    public void onImageReady(Bitmap bitmap) {
    }

    /**
     * Type 0 selects the word directories, and the mode comes from
     * ReciteSettingActivity.getReciteMode. The original text is passed on for the server request,
     * while the converted text builds local paths.
     */
    public final void playWordAudio(String actualText) {
        int mode = ReciteSettingActivity.getReciteMode();
        // 0: 单词
        int type = 0;
        String text = FileUtils.toFileName(actualText);
        fetchPronModel(type, mode, text, actualText);
    }

    /**
     * The text is first reduced by DictStringUtils.keepJapaneseChars and then converted, so the
     * file name depends only on the kept characters. The unreduced text still goes to the request.
     */
    public final void playSentenceAudio(String actualText) {
        // 1: 句子
        int type = 1;
        int mode = ReciteSettingActivity.getOrderMode();
        String text = FileUtils.toFileName(DictStringUtils.keepJapaneseChars(actualText));
        fetchPronModel(type, mode, text, actualText);
    }

    /**
     * Empty hooks for subclasses. The player listener from createPlayerListener calls them on
     * several playback events.
     */
    @Override
    public void onSuccess2() {}

    @Override
    public void onFailure2() {}

    /**
     * If the model has no mp3 URL, the zip URL, zip MD5 and the zip name from getZipName are used.
     * Otherwise the mp3 URL and MD5 are used with an empty zip name. In both cases the target is
     * the getVoiceName directory and the file name is text plus extension.
     */
    public final void downloadPronAudio(int type, int mode, String text, WordPronModel pronModel) {
        // 下载音频文件, 没有mp3地址时下载zip包
        if (TextUtils.isEmpty(pronModel.getMp3Url())) {
            downloadFile(addExtension(text), pronModel.getZipUrl(), pronModel.getZipMd5(),
                    getVoiceName(type, mode, text), getZipName(type, mode));
        } else {
            downloadFile(addExtension(text), pronModel.getMp3Url(), pronModel.getMp3Md5(),
                    getVoiceName(type, mode, text), "");
        }
    }

    /**
     * No separator is inserted, so the result is the directory string followed directly by the
     * file name. If the mode is outside 0 to 2, the directory is empty and only the file name is
     * returned.
     */
    public static String getLocalPath(int type, int mode, String text) {
        return getVoiceName(type, mode, text) + addExtension(text);
    }

    /**
     * Example: type 0 with mode 2 gives the female word directory, and type 1 with mode 1 gives
     * the male sentence directory. Any type other than 0 is treated as a sentence.
     */
    public static String getVoiceName(int type, int mode, String text) {
        String dir = "";
        if (type == 0) {
            if (mode == 0) {
                dir = PathProvider.getWordPronDir();
            } else if (mode == 1) {
                dir = PathProvider.getWordPronManDir();
            } else if (mode == 2) {
                dir = PathProvider.getWordPronFemaleDir();
            }
        } else {
            if (mode == 0) {
                dir = PathProvider.getSentencePronDir();
            } else if (mode == 1) {
                dir = PathProvider.getSentencePronMaleDir();
            } else if (mode == 2) {
                dir = PathProvider.getSentencePronFemaleDir();
            }
        }
        return dir;
    }

    /**
     * Uses the same type and mode layout as getVoiceName. A mode outside 0 to 2 leaves the name
     * empty.
     */
    public static String getZipName(int type, int mode) {
        String name = "";
        if (type == 0) {
            if (mode == 0) {
                name = StringDecoder.decode("", "");
            } else if (mode == 1) {
                name = StringDecoder.decode("", "");
            } else if (mode == 2) {
                name = StringDecoder.decode("", "");
            }
        } else {
            if (mode == 0) {
                name = StringDecoder.decode("", "");
            } else if (mode == 1) {
                name = StringDecoder.decode("", "");
            } else if (mode == 2) {
                name = StringDecoder.decode("", "");
            }
        }
        return name;
    }

    public static String addExtension(String text) {
        return text + StringDecoder.decode("", "");
    }

    /**
     * Builds the same path as getLocalPath and checks it, so a path found here can be played
     * directly by playOrReportError.
     */
    public static boolean hasLocalFile(int type, int mode, String text) {
        String filename = getLocalPath(type, mode, text);
        return !TextUtils.isEmpty(filename) && FileUtils.fileExists(filename);
    }

    /**
     * The response is handled in this order. If the code is 0 and the list is not empty, the first
     * model is used. If a local file exists, it is deleted and downloaded again only when the
     * server gives an MD5 that differs from the file's MD5; otherwise the file is played. If no
     * local file exists, the audio is downloaded. A non-zero code or an empty list goes to
     * playOrReportError with the unknown-error flag set.
     */
    public final void fetchPronModel(int type, int mode, String text, String actualText) {
        // Set before the request is sent, so the download callback can match the file even if a
        // later call has not yet replaced the value.
        fileName = addExtension(text);
        Disposable disposable = WordPronRepository.INSTANCE.fetchPron(type, mode, text, actualText)
                .subscribe(new Consumer<BaseResponse<List<WordPronModel>>>() {
                    @Override
                    public void accept(BaseResponse<List<WordPronModel>> listBaseResponse) throws IOException {
                        // 本地文件存在且md5一致则直接播放，否则去下载
                        if (listBaseResponse.getCode() == 0) {
                            if (listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                                WordPronModel model = listBaseResponse.getData().get(0);
                                // 当前发音是否存在
                                if (hasLocalFile(type, mode, text)) {
                                    // 音频文件存在，md5比较
                                    String filename = getLocalPath(type, mode, text);
                                    // An empty MD5 from the server skips the comparison, and the
                                    // existing file is played as it is.
                                    if (!TextUtils.isEmpty(model.getMp3Md5())
                                            && !FileUtils.getFileMd5(filename).equals(model.getMp3Md5())) {
                                        FileUtils.deleteFile(filename);
                                        downloadPronAudio(type, mode, text, model);
                                    } else {
                                        playOrReportError(type, mode, text, false, false);
                                    }
                                } else {
                                    downloadPronAudio(type, mode, text, model);
                                }
                            } else {
                                playOrReportError(type, mode, text, false, true);
                            }
                        } else {
                            playOrReportError(type, mode, text, false, true);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) {
                        // After the ErrorConsumer's own handling, a failed request still plays any
                        // cached file, or shows the network-error message if there is none.
                        super.accept(throwable);
                        playOrReportError(type, mode, text, true, false);
                    }
                });
        addDisposable(disposable);
    }

    public final void playOrReportError(int type, int mode, String text, boolean isNetworkError, boolean isUnknownError) {
        // 播放，还是提示错误
        String filename = getLocalPath(type, mode, text);
        if (!TextUtils.isEmpty(filename) && FileUtils.fileExists(filename)) {
            playFile(filename);
        } else {
            if (isNetworkError) {
                ToastManager.getInstance().show(getString(2131820695));
            } else if (isUnknownError) {
                ToastManager.getInstance().show(getString(2131820696));
            } else {
                ToastManager.getInstance().show(getString(2131820698));
            }
        }
    }

    /**
     * Starts the external activity with request code 2048, which onActivityResult handles. If no
     * activity can take the intent, a message is shown instead.
     */
    public void startExternalActivity() {
        Intent intent2 = new Intent(StringDecoder.decode("", ""));
        if (AppVersionInfo.isIntentAvailable(getApplicationContext(), intent2)) {
            startActivityForResult(intent2, 2048);
        } else {
            ToastManager.getInstance().show(getString(2131820707));
        }
    }

    /**
     * An existing player is reset and given the new source on the calling thread. Without one, the
     * player is created and set up on BackgroundExecutor. The null check is repeated inside,
     * because another queued task may already have created it. Each clip starts at index 0 with
     * looping on.
     */
    public final void playFile(final String path) {
        if (player != null) {
            player.stop();
            player.setCurrentIndex(0);
            player.setLooping(true);
            player.setSource(path);
        } else {
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (player == null) {
                        player = LocalAudioPlayer.createEmpty();
                        player.setListener(createPlayerListener());
                    }
                    player.stop();
                    player.setCurrentIndex(0);
                    player.setLooping(true);
                    player.setSource(path);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of CHECK_VOICE_DATA_PASS initializes TtsManager. Any other result launches the
        // external activity again.
        if (requestCode == 2048) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                TtsManager.getInstance(new TtsManager.InstallCallback() {
                    @Override public void onInitializing() {

                    }

                    @Override public void onInitFailed(String errorMessage, boolean isForAddNewVoice, boolean isForDownload) {
                        // For a new voice, a download dialog or the error message is shown,
                        // depending on isForDownload.
                        if (isForAddNewVoice) {
                            if (isForDownload) {
                                TtsManager.showDownloadDialog(BaseTTSActivity.this);
                            } else {
                                ToastManager.getInstance().show(errorMessage);
                            }
                        } else {
                            // The install dialog is offered while the voice check count is below
                            // 3. After that, only the error message is shown.
                            if (TtsManager.getVoiceCheckCount() < 3) {
                                TtsManager.showInstallDialog(BaseTTSActivity.this);
                            } else {
                                ToastManager.getInstance().show(errorMessage);
                            }
                        }
                    }

                    @Override public void onInitialized() {
                        // Once TTS is initialized, this activity receives TtsManager state
                        // callbacks as its StateListener.
                        TtsManager.getInstance(null).setListener(BaseTTSActivity.this);
                    }
                });
            } else {
                startExternalActivity();
            }
        }
    }

    public final void downloadFile(String fileName,
                                   String downloadUrl,
                                   String md5,
                                   String targetDir,
                                   String zipName) {
        // Queues a VerifiableTask with the URL, target directory, file name, MD5 and zip name.
        // Only the error and completion callbacks do anything.
        DownloadActivity.configureDownloader(App.getInstance2(), null, true).enqueue(new VerifiableTask(downloadUrl, new DownloadListener2() {
            @Override
            public void onDownloadProgress(Object tag, String errorMessage, int progress, int max, int errorCode) {

            }

            @Override
            public void onDownloadCancel(Object tag, String uri, int errorCode, int fileIndex, int totalFiles) {

            }

            @Override
            public void onDownloadError(Object tag, int errorCode, String errorMessage, File filename, String downloadUrl, int fileIndex, int totalFiles) {
                ToastManager.getInstance().show(errorMessage);
            }

            @Override
            public void onDownloadComplete(Object tag, final File file, String errorMessage, int fileIndex, int totalFiles) {
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Playback is skipped if the activity is no longer running, or if the
                        // finished file does not match the current fileName.
                        if (isActivityRunning()) {
                            if (file.getAbsolutePath().endsWith(BaseTTSActivity.this.fileName)) {
                                // 下载完毕即播放
                                playFile(file.getAbsolutePath());
                            }
                        }
                    }
                });
            }

            @Override
            public void onDownloadStart(Object tag, String errorMessage, String filePath, int progress, int max, int errorCode) {

            }
        }, targetDir, fileName, md5, zipName));
    }

    /**
     * Maps player events to the subclass hooks. Page start and range start call onFailure2. Range
     * end, title change and error call onSuccess2. Source changes and completion are only logged.
     */
    public final AudioPlaybackController.PlaybackListener createPlayerListener() {
        return new AudioPlaybackController.PlaybackListener() {
            @Override
            public void onSourceChanged(String source) {
                Logger2.debug(StringDecoder.decode("", ""), source);
            }

            @Override
            public void onProgress(int millis) {

            }

            @Override
            public void onPageStart(String page, int index) {
                onFailure2();
            }

            @Override
            public void onSegmentStart(String segment, int index) {

            }

            @Override
            public void onRangeStart(String range, int offset) {
                onFailure2();
            }

            @Override
            public void onRangeEnd(String range, int offset) {
                onSuccess2();
            }

            @Override
            public void onTitleChanged(String title) {
                onSuccess2();
            }

            @Override
            public void onSpeedChanged(float speed) {

            }

            @Override
            public void onSegmentEnd(String segment, int index) {

            }

            @Override
            public void onPageEnd(String page, int index) {

            }

            @Override
            public void onError(String source) {
                onSuccess2();
            }

            @Override
            public void onCompleted(String fileSource) {
                Logger2.debug(StringDecoder.decode("", ""), fileSource);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Releases the TTS singleton and disposes the player before the base class tears down, so
        // later callbacks find player null.
        TtsManager.releaseInstance();
        if (player != null) {
            player.disposeSession();
            player = null;
        }
        super.onDestroy();
    }
}
