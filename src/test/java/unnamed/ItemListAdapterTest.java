/*
 * Checks ItemListAdapter over an ObservableItemList of ChatMessage. Non-user messages get view
 * type 1 and a SectionViewHolder, and user messages get type 0 and an ItemViewHolder. With false
 * as the second constructor argument, an answer row shows the following message's text in its
 * quote view; with true, the quote view is GONE. The last test checks that bulk list changes reach
 * registered RecyclerView observers as single range events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.baselibrary.base.AbstractApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ItemListAdapterTest.PlainApp.class)
public class ItemListAdapterTest {
    // App itself isn't in the build yet; ConvertMode's labels only need an AbstractApp.
    public static class PlainApp extends AbstractApp {
        @Override
        public Context getContext() {
            return this;
        }
    }

    private static ChatMessage message(boolean user, String id, String text) {
        // Only the sender flag, id and text vary. Every other field is the same for each message.
        return new ChatMessage(user, id, ConvertMode.TO_JA, "10:00", text, false, null, null, null, false, 736, null);
    }

    @Test
    public void anAnswerRowShowsTheMessageItFollows() {
        ObservableItemList history = new ObservableItemList();
        // The answer sits at index 0 and the question at index 1. The answer's quote is taken from
        // the next index.
        history.add(message(false, "a1", "answer"));
        history.add(message(true, "q1", "question"));
        ItemListAdapter adapter = new ItemListAdapter(history, false);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A false user flag gives type 1 and true gives type 0.
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        // Holders are created and bound directly, without a RecyclerView.
        SectionViewHolder answer = (SectionViewHolder) adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(answer, 0);
        assertEquals("answer", answer.binding.contentView.getText().toString());
        assertEquals("question", answer.binding.quoteView.getText().toString());
        assertEquals(View.VISIBLE, answer.binding.quoteView.getVisibility());
        ItemViewHolder question = (ItemViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(question, 1);
        assertEquals("question", question.binding.contentView.getText().toString());
    }

    @Test
    public void theFavouritesListQuotesNothing() {
        ObservableItemList favourites = new ObservableItemList();
        favourites.add(message(false, "a1", "answer"));
        favourites.add(message(true, "q1", "question"));
        // true selects the favourites behaviour.
        ItemListAdapter adapter = new ItemListAdapter(favourites, true);

        SectionViewHolder answer = (SectionViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 1);
        adapter.onBindViewHolder(answer, 0);
        // The quote stays GONE even though a following message exists.
        assertEquals(View.GONE, answer.binding.quoteView.getVisibility());
    }

    @Test
    public void messagesAddedAndClearedReachTheList() {
        ObservableItemList favourites = new ObservableItemList();
        favourites.add(message(false, "a1", "answer"));
        ItemListAdapter adapter = new ItemListAdapter(favourites, true);
        final List<String> events = new ArrayList<>();
        // Only insertions and removals are recorded; other notifications are ignored.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + "+" + count);
            }
        });

        // Adding two items to a one-item list gives one event at position 1 with count 2. Clearing
        // all three then gives one removal at 0 with count 3. So each bulk change is reported
        // once, not once per item.
        favourites.addAll(new ArrayList<>(Arrays.asList(message(true, "q1", "question"), message(false, "a2", "answer"))));
        favourites.clear();

        assertEquals(Arrays.asList("inserted 1+2", "removed 0+3"), events);
    }
}
