/*
 * Wraps two values, in order, in a list view over a new two-element array.
 */
package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

public abstract class ListPairs {
	public static List listOfPair(Object first, Object second) {
		return ArraysKt.asList(new Object[]{first, second});
	}
}
