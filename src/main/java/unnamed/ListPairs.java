package unnamed;

import java.util.List;

public abstract class ListPairs {
	/**
	 * Returns a two-element list holding first, then second.
	 */
	public static List listOfPair(Object first, Object second) {
		return ListUtils.asList(new Object[]{first, second});
	}
}
