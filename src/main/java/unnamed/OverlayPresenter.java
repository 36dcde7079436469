/*
 * Keeps one floating playback overlay on whichever Activity is in front and drives a shared
 * WordAudioPlayer from its buttons. All state lives in static fields (binding, player, dataSource,
 * dismissable, panelVisible) that every call shares, so the overlay and player can outlive a
 * single activity. Lifecycle calls attach the overlay on start or resume and remove it on stop.
 * startPlaylist builds the items off the main thread and then installs this object as the player's
 * listener. Player callbacks pass progress to the current PlaybackHost and post view updates
 * through the overlay's views, and each static helper null-checks the binding chain.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;
import com.elsatro.jlpt.dict.modules.ListenWordSettingActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 浮层与播放业务逻辑管理器。
 */
public final class OverlayPresenter implements WordAudioPlayer.PlaybackListener, View.OnClickListener {

    /**
     * The single shared instance. INSTANCE and Companion point to the same object, and
     * startPlaylist registers it as the player listener.
     */
    public static final OverlayPresenter instance = new OverlayPresenter();
    public static final OverlayPresenter INSTANCE = instance;
    public static final OverlayPresenter Companion = instance;
    /**
     * Marks the overlay root inside an activity's decor view; attach, hasOverlay and removeOverlay
     * all find the overlay by this tag.
     */
    public static final String VIEW_TAG = StringDecoder.decode("",
            "");

    /**
     * Binding of the overlay that is attached now. Each attach replaces it, and dismiss sets it to
     * null when it releases the player.
     */
    public static OverlayBinding binding;
    /**
     * Shared player. It stays null until the startPlaylist subscriber sets it, and dismiss sets it
     * back to null.
     */
    public static WordAudioPlayer player;
    /**
     * Activity that supplies the items and gets index and play-state callbacks. attachIfNeeded
     * sets it, and dismiss clears it for that same activity.
     */
    public static PlaybackHost dataSource;
    // 为 false 时，移除覆盖层不会释放播放器，之后的 Activity 会重新添加覆盖层
    public static boolean dismissable = true;
    // 为 true 时只显示可拖动的小按钮，否则显示完整面板
    public static boolean panelVisible = true;

    @Override
    public void onClick(View v) {
        // With no binding there are no buttons to match the click against, so the click is
        // ignored.
        if (binding == null || binding.content == null) {
            return;
        }
        OverlayContentBinding content = binding.content;
        View playPauseButton = content.playPauseButton;
        if (v == playPauseButton) {
            // An existing player is only toggled; a new playlist is started from the host's items
            // and saved index only when there is no player.
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                } else {
                    player.play();
                }
                return;
            }
            // Starting needs a BaseActivity host, because startPlaylist registers its subscription
            // with that activity.
            if (dataSource instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) dataSource;
                ArrayList words = dataSource != null ? dataSource.getPlaybackItems() : null;
                Integer startIndex = dataSource != null ? dataSource.getCurrentPlaybackIndex() : null;
                startPlaylist(activity, words, startIndex);
            }
            return;
        }
        if (v == content.nextButton) {
            if (player != null) {
                player.playNext();
            }
            return;
        }
        if (v == content.previousButton) {
            if (player != null) {
                player.playPrevious();
            }
            return;
        }
        if (v == content.expandButton) {
            // Setting panelVisible to true makes updatePanelVisibility show the move group and
            // hide the content panel.
            panelVisible = true;
            updatePanelVisibility();
            return;
        }
        if (v == content.settingsButton) {
            if (v.getContext() instanceof Activity) {
                ListenWordSettingActivity.launch((Activity) v.getContext());
            }
            return;
        }
        if (v == content.panelToggleButton) {
            if (v != null) {
                // Word and meaning are hidden with INVISIBLE rather than GONE, so the panel keeps
                // its size; resource 0 clears the toggle icon while they are shown.
                if (content.meaningText.getVisibility() == View.VISIBLE) {
                    content.panelToggleButton.setImageResource(R.drawable.ic_visibility);
                    content.meaningText.setVisibility(View.INVISIBLE);
                    content.wordText.setVisibility(View.INVISIBLE);
                } else {
                    content.panelToggleButton.setImageResource(0);
                    content.meaningText.setVisibility(View.VISIBLE);
                    content.wordText.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (v == content.closeButton) {
            // dismissable is reset first, so the dismiss that follows clears the player and
            // binding instead of keeping them for the next activity.
            dismissable = true;
            panelVisible = true;
            if (player != null) {
                player.release();
            }
            if (v != null && v.getContext() instanceof Activity) {
                dismiss((Activity) v.getContext());
            }
        } else if (v == binding.moveGroup) {
            // Tapping the move group sets panelVisible to false, which shows the content panel and
            // hides the move group.
            panelVisible = false;
            updatePanelVisibility();
        }
    }

    /**
     * Shows exactly one of the move group and the content root: true shows the move group and
     * false shows the content, and the other is set to INVISIBLE.
     */
    public void updatePanelVisibility() {
        if (panelVisible) {
            if (binding != null && binding.moveGroup != null) {
                binding.moveGroup.setVisibility(View.VISIBLE);
            }
            if (binding != null && binding.content != null && binding.content.getRoot() != null) {
                binding.content.getRoot().setVisibility(View.INVISIBLE);
            }
        } else {
            if (binding != null && binding.content != null && binding.content.getRoot() != null) {
                binding.content.getRoot().setVisibility(View.VISIBLE);
            }
            if (binding != null && binding.moveGroup != null) {
                binding.moveGroup.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 检查是否需要在该Activity的窗口上添加覆盖层
     *
     * @param activity 该参数为调用时的Activity
     */
    public void onActivityStarted(Activity activity) {
        // Start and resume share one path. A second attach for the same activity finds the tagged
        // view already in the decor and reuses it.
        onActivityResumed(activity);
    }

    public void onActivityStopped(Activity activity) {
        // Removes the overlay from the stopping activity; the player survives while dismissable is
        // false.
        dismiss(activity);
    }

    public void onItemChanged(String word) {
        onWordSelected(word);
    }

    public boolean isShowing() {
        // The overlay counts as showing while its root has a parent, meaning it is added to some
        // decor view.
        return binding != null && binding.getRoot() != null && binding.getRoot().getParent() != null;
    }

    public void attach(Activity activity, boolean force) {
        // With force set, the overlay attaches even without a player; refresh then shows the start
        // image.
        attachIfNeeded(activity, force);
    }

    public void onActivityResumed(Activity activity) {
        attachIfNeeded(activity, false);
    }

    /**
     * 选择单词播放
     * @param word 单词
     */
    public void onWordSelected(String word) {
        // Ignored until a playlist has started.
        if (player != null) {
            player.selectWord(word);
        }
    }

    @Override
    public void onPlaybackFinished() {
    }

    /**
     * 移除该Activity上的覆盖层，可释放时一并释放播放器
     *
     * @param activity 该参数为调用时的Activity
     */
    public void dismiss(Activity activity) {
        // The view is removed first, so it leaves this activity's decor even when the player is
        // kept.
        removeOverlay(activity);
        // Only the host being dismissed is cleared; a host from another activity stays connected.
        if (activity instanceof PlaybackHost && activity.equals(dataSource)) {
            dataSource = null;
        }
        // While dismissable is false, the binding and player are kept and attachIfNeeded adds them
        // to the next activity; otherwise everything returns to its defaults.
        if (player != null && dismissable) {
            binding = null;
            player.release();
            player = null;
            dismissable = true;
            panelVisible = true;
        }
    }

    public void removeOverlay(Activity activity) {
        // The decor view is cast to ViewGroup so the tagged overlay can be found and removed;
        // nothing happens when no overlay is present.
        View decorView = activity.getWindow().getDecorView();
        ViewGroup decorGroup = (ViewGroup) decorView;
        View foundView = decorGroup.findViewWithTag(VIEW_TAG);
        if (foundView != null) {
            decorGroup.removeView(foundView);
        }
    }

    @Override
    public void onItemUpdated(int index, int total, String key, String word, String meaning) {
        // The host gets the new index at once, while the text change is posted through a view so
        // it runs on the main thread.
        if (dataSource != null) {
            dataSource.onPlaybackIndexChanged(index);
        }
        if (binding != null && binding.content != null && binding.content.progressText != null) {
            binding.content.progressText.post(() -> {
                // index is zero-based: index 4 of total 20 shows 5 and 20.
                showItem(index, total, word, meaning);
            });
        }
    }

    @Override
    public void onItemFinished() {
        if (binding != null && binding.content != null && binding.content.loadingView != null) {
            // Finishing an item swaps the loading indicator back to the play/pause button on the
            // main thread.
            binding.content.loadingView.post(OverlayPresenter::hideLoading);
        }
    }

    @Override
    public void onBuffering() {
        if (binding != null && binding.content != null && binding.content.loadingView != null) {
            // While buffering, the loading view replaces the play/pause button, which becomes
            // INVISIBLE so the layout does not shift.
            binding.content.loadingView.post(OverlayPresenter::showLoading);
        }
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        if (dataSource != null) {
            // The host hears about the start or stop before the icon change is posted.
            if (isPlaying) {
                dataSource.onPlaybackStarted();
            } else {
                dataSource.onPlaybackStopped();
            }
        }
        if (binding != null && binding.content != null && binding.content.playPauseButton != null) {
            binding.content.playPauseButton.post(() -> {
                setPlaying(isPlaying);
            });
        }
    }

    @Override
    public void onError(String message) {
        // An error also ends loading, so the button is shown again before the message appears.
        onItemFinished();
        if (binding != null && binding.content != null && binding.content.playPauseButton != null) {
            binding.content.playPauseButton.post(() -> {
                showError(message);
            });
        }
    }

    /**
     * Clears any error message, then shows the pause icon while playing and the play icon
     * otherwise.
     */
    public static void setPlaying(boolean value) {
        if (binding != null && binding.content != null && binding.content.statusView != null) {
            binding.content.statusView.setVisibility(View.GONE);
        }
        if (binding != null && binding.content != null && binding.content.playPauseButton != null) {
            binding.content.playPauseButton.setImageResource(value ? R.drawable.ic_audio_pause : R.drawable.ic_audio_play);
        }
    }

    /**
     * Shows the message in the status view and resets the icon to play, so the next tap can start
     * again.
     */
    public static void showError(String message) {
        if (binding != null && binding.content != null && binding.content.statusView != null) {
            binding.content.statusView.setVisibility(View.VISIBLE);
        }
        if (binding != null && binding.content != null && binding.content.statusView != null) {
            binding.content.statusView.setText(message);
        }
        if (binding != null && binding.content != null && binding.content.playPauseButton != null) {
            binding.content.playPauseButton.setImageResource(R.drawable.ic_audio_play);
        }
    }

    public static void hideLoading() {
        if (binding != null && binding.content != null && binding.content.playPauseButton != null) {
            binding.content.playPauseButton.setVisibility(View.VISIBLE);
        }
        if (binding != null && binding.content != null && binding.content.loadingView != null) {
            binding.content.loadingView.setVisibility(View.GONE);
        }
    }

    public static void showLoading() {
        if (binding != null && binding.content != null && binding.content.playPauseButton != null) {
            binding.content.playPauseButton.setVisibility(View.INVISIBLE);
        }
        if (binding != null && binding.content != null && binding.content.loadingView != null) {
            binding.content.loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each target is null-checked on its own, so a binding that lacks some of these views still
     * updates the rest. The progress text formats index + 1 and total through a decoded format
     * string.
     */
    public static void showItem(int index, int total, String word, String meaning) {
        if (binding != null && binding.content != null && binding.content.statusView != null) {
            binding.content.statusView.setVisibility(View.GONE);
        }
        if (binding != null && binding.content != null && binding.content.progressText != null) {
            String progressText = String.format(StringDecoder.decode("", ""),
                    index + 1, total);
            binding.content.progressText.setText(progressText);
        }
        if (binding != null && binding.content != null && binding.content.wordText != null) {
            binding.content.wordText.setText(word);
        }
        if (binding != null && binding.content != null && binding.content.meaningText != null) {
            binding.content.meaningText.setText(meaning);
        }
        // Counters on the binding, outside the content panel, repeat the same one-based index and
        // the total.
        if (binding != null && binding.currentIndexText != null) {
            binding.currentIndexText.setText(String.valueOf(index + 1));
        }
        if (binding != null && binding.totalCountText != null) {
            binding.totalCountText.setText(String.valueOf(total));
        }
    }

    public boolean hasOverlay(ViewGroup decorGroup) {
        return decorGroup.findViewWithTag(VIEW_TAG) != null;
    }

    public void attach(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        ViewGroup decorGroup = (ViewGroup) decorView;
        // The previous overlay's drag position is saved first, because binding is replaced below
        // and the new view would otherwise start in its default place.
        Point startPosition = binding != null && binding.moveGroup != null ? binding.moveGroup.getStartPosition() : null;
        // A tagged overlay already in this decor is bound again instead of inflated; its listeners
        // were set when it was first inflated.
        if (hasOverlay(decorGroup)) {
            binding = OverlayBinding.bind(decorGroup.findViewWithTag(VIEW_TAG));
            if (startPosition != null && binding != null && binding.moveGroup != null) {
                binding.moveGroup.setStartPosition(startPosition);
            }
            return;
        }
        binding = OverlayBinding.inflate(activity.getLayoutInflater(), null, false);
        if (binding != null && binding.getRoot() != null) {
            binding.getRoot().setTag(VIEW_TAG);
        }
        if (binding != null && binding.getRoot() != null) {
            // The bottom padding equals the navigation bar height, so the controls sit above that
            // bar.
            binding.getRoot().setPadding(0, 0, 0, ScreenMetrics.getInstance().getNavigationBarHeight());
        }
        decorGroup.addView(binding != null ? binding.getRoot() : null);
        // All buttons share this object as their click listener, and onClick tells them apart by
        // identity.
        if (binding != null && binding.content != null && binding.content.playPauseButton != null) {
            binding.content.playPauseButton.setOnClickListener(this);
        }
        if (binding != null && binding.content != null && binding.content.nextButton != null) {
            binding.content.nextButton.setOnClickListener(this);
        }
        if (binding != null && binding.content != null && binding.content.previousButton != null) {
            binding.content.previousButton.setOnClickListener(this);
        }
        if (binding != null && binding.content != null && binding.content.expandButton != null) {
            binding.content.expandButton.setOnClickListener(this);
        }
        if (binding != null && binding.content != null && binding.content.settingsButton != null) {
            binding.content.settingsButton.setOnClickListener(this);
        }
        if (binding != null && binding.content != null && binding.content.closeButton != null) {
            binding.content.closeButton.setOnClickListener(this);
        }
        if (binding != null && binding.content != null && binding.content.panelToggleButton != null) {
            binding.content.panelToggleButton.setOnClickListener(this);
        }
        if (binding != null && binding.moveGroup != null) {
            binding.moveGroup.setOnClickListener(this);
        }
        if (startPosition != null && binding != null && binding.moveGroup != null) {
            binding.moveGroup.setStartPosition(startPosition);
        }
    }

    public void attachIfNeeded(Activity activity, boolean force) {
        // Without force, an overlay is only added while a player exists that dismiss has not
        // released, meaning after startPlaylist set dismissable to false.
        if (force || (player != null && !dismissable)) {
            attach(activity);
            refresh();
            if (activity instanceof PlaybackHost) {
                // The attached activity becomes the host only if it implements PlaybackHost;
                // otherwise the earlier host stays.
                dataSource = (PlaybackHost) activity;
            }
        }
    }

    private void refresh() {
        if (player != null) {
            // Asks the player to refresh its state; the start image is hidden while a player
            // exists and shown otherwise, then panelVisible is applied again.
            player.refreshState();
            if (binding != null && binding.startImage != null) {
                binding.startImage.setVisibility(View.GONE);
            }
        } else {
            if (binding != null && binding.startImage != null) {
                binding.startImage.setVisibility(View.VISIBLE);
            }
        }
        updatePanelVisibility();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void startPlaylist(BaseActivity activity, ArrayList wordList, Integer startIndex) {
        // The tip overlay stays up while the items are built. From here on, dismissable false
        // keeps the player alive across activity changes.
        TipOverlay.getInstance().show(activity);
        dismissable = false;

        // words goes to buildItemsFor on the io thread, then the subscriber on the main thread
        // passes it to the player and indexes it.
        List words = new ArrayList<>();
        // subscribeOn runs the map on an io thread and observeOn brings the result back to the
        // main thread; the subscription is registered with the activity.
        activity.addDisposable(Flowable.just(wordList)
                .map(input -> WordAudioPlayer.buildItemsFor(input, words, 0))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(items -> {
                    TipOverlay.getInstance().removeImmediately();
                    player = WordAudioPlayer.getInstance();
                    if (player != null) {
                        player.setWordList(items, words);
                    }
                    if (player != null) {
                        player.setListener(instance);
                    }
                    if (player != null) {
                        // play starts the player, then playItem moves it to the word at
                        // startIndex.
                        player.play();
                    }
                    if (player != null) {
                        // startIndex is unboxed and used as an index into words, so it must be
                        // non-null and less than the size of words.
                        player.playItem((String) words.get(startIndex));
                    }
                    if (binding != null && binding.startImage != null) {
                        binding.startImage.setVisibility(View.GONE);
                    }
                }, new ErrorConsumer()));
    }

    /**
     * Implemented by activities that supply the items and the starting index and that track the
     * playing position; the start and stop callbacks do nothing by default.
     */
    public interface PlaybackHost {
        void onPlaybackIndexChanged(int index);

        Integer getCurrentPlaybackIndex();

        ArrayList getPlaybackItems();

        default void onPlaybackStarted() {
        }

        default void onPlaybackStopped() {
        }
    }

    public static final class ErrorConsumer extends BaseErrorConsumer {
        @Override
        public void handleError(Throwable throwable) {
            // After the base handling, the tip overlay that startPlaylist showed is removed, so it
            // does not stay on screen after a failed load.
            super.handleError(throwable);
            TipOverlay.getInstance().removeImmediately();
        }
    }
}
