package unnamed;

import java.util.List;

/**
 * Time-independent source: the same list for every time, a single event, and no next event (-1).
 */
public final class SingleListProvider implements TimedEntrySource {
	public final List list;

	public SingleListProvider(List list) {
		this.list = list;
	}

	@Override
	public List getEntries(long time) {
		return this.list;
	}

	@Override
	public int getNextEventIndex(long time) {
		return -1;
	}

	@Override
	public long getEventTime(int index) {
		return 0L;
	}

	@Override
	public int getEventCount() {
		return 1;
	}
}
