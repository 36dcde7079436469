package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ObservableItemListTest {

    @Test
    public void addingAndClearingTellTheRangesThatChanged() {
        final List<String> events = new ArrayList<>();
        ObservableItemList<String> list = new ObservableItemList<>();
        list.add("x");
        list.addOnListChangedCallback(new ObservableItemList.Callback() {
            @Override
            public void onChanged(ObservableItemList sender) {
                events.add("changed");
            }

            @Override
            public void onItemRangeChanged(ObservableItemList sender, int start, int count) {
                events.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(ObservableItemList sender, int start, int count) {
                events.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeMoved(ObservableItemList sender, int from, int to, int count) {
                events.add("moved");
            }

            @Override
            public void onItemRangeRemoved(ObservableItemList sender, int start, int count) {
                events.add("removed " + start + "+" + count);
            }
        });

        list.addAll(new ArrayList<>(Arrays.asList("a", "b")));
        list.set(0, "y");
        list.clear();
        list.clear();

        assertEquals(Arrays.asList("inserted 1+2", "changed 0+1", "removed 0+3"), events);
    }
}
