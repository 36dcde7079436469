/*
 * Dialog fragment that records audio through VoiceRecorder and shows progress. Arguments supply a
 * key, which is used as the recording's file reference, and a duration in milliseconds. The stop
 * button toggles between startCountdown and onTimerAction. Amplitude callbacks post addProgress to
 * the UI thread, and each call advances the shown time by 100. onTimerAction stops the recorder
 * and uses isCountdownDone to choose between two outcomes: it discards the file and resets, or it
 * forwards the click to the activity. Pausing or hitting the duration limit stops a running
 * recording, and detaching releases the recorder.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.elsatro.jlpt.R;

import java.text.DecimalFormat;

public class ProgressDialogFragment extends BaseDialogFragment implements View.OnClickListener, VoiceRecorder.RecordingListener {

	public static final String	ARG_TITLE	= StringDecoder.decode("", "");
	public static final String	ARG_DURATION	= StringDecoder.decode("", "");
	public static final int[]	IMAGE_RES_IDS	= {
		R.drawable.ic_recording_1,
	R.drawable.ic_recording_2,
	R.drawable.ic_recording_3,
	R.drawable.ic_recording_4,
	R.drawable.ic_recording_5,
	R.drawable.ic_recording_6,
	R.drawable.ic_recording_7,
	R.drawable.ic_recording_8
};
	public String	key;
	public int	duration;
	public AppCompatSeekBar	progressBar;
	public ImageView	imageView;
	public TextView	timeText;
	public TextView	actionButton;
	public int	elapsed;
	public VoiceRecorder	countdown;
	public TextView	statusText;
	public DecimalFormat	timeFormat	= new DecimalFormat(StringDecoder.decode("", ""));
	public long	elapsedTime;

	/**
	 * Static bridge the posted Runnable uses to reach addProgress.
	 */
	public static void advanceProgressOnUi(ProgressDialogFragment progressDialogFragment, int resId) {
		progressDialogFragment.addProgress(resId);
	}

	private View bindViews(View view) {
		this.actionButton = (TextView) view.findViewById(R.id.tv_stop_record);
		this.actionButton.setOnClickListener(this);
		view.findViewById(R.id.iv_close).setOnClickListener(this);
		this.imageView = (ImageView) view.findViewById(R.id.iv_recording);
		this.timeText = (TextView) view.findViewById(R.id.tv_count_down);
		this.statusText = (TextView) view.findViewById(R.id.tv_recording);
		this.progressBar = (AppCompatSeekBar) view.findViewById(R.id.seek_bar);
		// The seek bar uses the same millisecond scale as elapsed, so a full bar equals the
		// duration.
		this.progressBar.setMax(this.duration);
		resetProgress();
		return view;
	}

	/**
	 * Returns only a Bundle; the caller must pass it to setArguments, which copies the key and
	 * duration into fields.
	 */
	public static Bundle newInstance(String key, int duration) {
		Bundle b = new Bundle();
		b.putString(ARG_TITLE, key);
		b.putInt(ARG_DURATION, duration);
		return b;
	}

	/**
	 * Takes the same stop path as the button, and only while the recorder reports it is recording.
	 */
	public final void cancelIfRunning() {
		if ((this.countdown != null) && (this.countdown.isRecording())) {
			onTimerAction(this.actionButton);
		}
	}

	public long getElapsedTime() {
		return this.elapsedTime;
	}

	public boolean isCountdownDone() {
		// The volume sum is divided by the number of 100 ms slots after the first second. For
		// example, with duration 10000 the divisor is 90, so a sum of 1890 gives 21, which exceeds
		// 20. A loud take then passes once elapsedTime exceeds 1000. A quiet take needs more than
		// half the duration elapsed and a file length above the duration.
		return (this.countdown.getVolumeSum() / ((this.duration - 1000) / 100) > 20) ? (this.elapsedTime > 1000L) || (this.elapsedTime > (this.duration - 1000)) : (this.elapsedTime > this.duration / 2) && (FileUtils.getDuration(this.key) > this.duration);
	}

	@Override
	public void onDurationLimit() {
		cancelIfRunning();
	}

	@Override
	public void onFileSizeLimit() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				// The close click is forwarded only when the fragment is attached and the activity
				// is a click listener; otherwise it is ignored.
				if ((isActivityAttached()) && ((getActivity() instanceof View.OnClickListener))) {
					((View.OnClickListener) getActivity()).onClick(v);
				}
				break;
			case R.id.tv_stop_record:
				if ((this.countdown != null) && (this.countdown.isRecording())) {
					onTimerAction(v);
				} else {
					startCountdown();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		// On recreation, the bundle written by onSaveInstanceState under the same keys is
		// reapplied, which restores key and duration before the views are bound.
		if (savedState != null) {
			setArguments(savedState);
		}
		return bindViews(inflater.inflate(R.layout.fragment_record, container, false));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (this.countdown != null){
			this.countdown.release();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopping here may delete the file or forward a click to the activity, depending on
		// isCountdownDone.
		cancelIfRunning();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(ARG_TITLE, this.key);
		outState.putInt(ARG_DURATION, this.duration);
	}

	@Override
	public void onAmplitude(int level) {
		if (this.imageView != null) {
			// The level is bucketed in steps of 6 and capped at the eighth image: for example,
			// level 20 picks index 3 and any level of 42 or above picks index 7.
			final int resId = IMAGE_RES_IDS[Math.min(IMAGE_RES_IDS.length - 1, level / 6)];
			// Posting to the image view makes addProgress, which touches several views, run on the
			// UI thread.
			this.imageView.post(new Runnable() {
				@Override
				public void run() {
					ProgressDialogFragment.advanceProgressOnUi(ProgressDialogFragment.this, resId);
				}
			});
		}
	}

	/**
	 * Called when views are bound and after a discarded take; the time text shows the full
	 * duration in seconds, for example 15000 shown as 15 through timeFormat.
	 */
	public final void resetProgress() {
		this.elapsed = 0;
		this.progressBar.setProgress(0);
		this.timeText.setText(String.format(StringDecoder.decode("", ""), new Object[] { this.timeFormat.format(this.duration / 1000.0F) }));
		this.statusText.setText(2131821377);
		this.actionButton.setText(2131821378);
	}

	@Override
	public void setArguments(Bundle args) {
		// args must be non-null, because the getters below are called on it directly.
		super.setArguments(args);
		this.key = args.getString(ARG_TITLE);
		this.duration = args.getInt(ARG_DURATION);
	}

	public final void startCountdown() {
		// The recorder is fetched lazily because a discarded take sets it back to null; the
		// listener is reattached on every start.
		if (this.countdown == null) {
			this.countdown = VoiceRecorder.getInstance();
		}
		this.countdown.setListener(this);
		this.countdown.start(this.key, this.duration);
		this.statusText.setText(2131821380);
		this.actionButton.setText(2131821387);
	}

	public final void onTimerAction(View v) {

		try {
			// stop returns the elapsed time; if it throws, the error is logged and the previous
			// elapsedTime is kept for the check below.
			this.elapsedTime = this.countdown.stop();
		} catch (Exception e) {
			Logger2.logError(e);
		}
		// A rejected take shows a toast, deletes the file at key, releases and drops the recorder
		// so the next start fetches it again, and restores the idle UI.
		if (!isCountdownDone()) {
			ToastManager.getInstance().show(getString(2131822797));
			FileUtils.delete(this.key);
			countdown.release();
			this.countdown = null;
			resetProgress();
		} else if ((isActivityAttached()) && ((getActivity() instanceof View.OnClickListener))) {
			((View.OnClickListener) getActivity()).onClick(v);
		}

	}

	public final void addProgress(int resId) {
		// After 35 ticks elapsed is 3500, so the bar sits at 3500 and the text shows 3.5 seconds.
		this.elapsed += 100;
		this.progressBar.setProgress(this.elapsed);
		this.timeText.setText(String.format(StringDecoder.decode("", ""), new Object[] { this.timeFormat.format(this.elapsed / 1000.0F) }));
		this.imageView.setImageResource(resId);
	}

}
