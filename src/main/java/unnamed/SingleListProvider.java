/*
 * Presents one fixed cue list as an ExoPlayer Subtitle: getCues returns that same list for any
 * time, and the timeline reports a single event at time 0 and no next event.
 */
package unnamed;

import com.google.android.exoplayer2.text.Subtitle;
import java.util.List;

public final class SingleListProvider implements Subtitle {
	public final List list;

	public SingleListProvider(List list) {
		this.list = list;
	}

	@Override
	public List getCues(long time) {
		return this.list;
	}

	@Override
	public int getNextEventTimeIndex(long time) {
		return -1;
	}

	@Override
	public long getEventTime(int index) {
		return 0L;
	}

	@Override
	public int getEventTimeCount() {
		return 1;
	}
}
