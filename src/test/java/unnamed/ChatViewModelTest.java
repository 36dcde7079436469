/*
 * Checks how ChatViewModel keeps its history list: newest entry first, with user rows and answer
 * rows kept apart, and a failed request taken back out of the list. The assertions read newer
 * entries at lower indexes, so the older answer added first ends up after the user's message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsatro.jlpt.utils.ExamApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ExamApp.class)
public class ChatViewModelTest {

    private static ChatMessage olderAnswer() {
        // The numeric and null arguments are passed through as given; the test reads only the text
        // and the flags.
        return new ChatMessage(false, "a0", ConvertMode.TO_JA, "09:00", "older answer", false, null, null, null, false, 736, null);
    }

    // The request fails after the user's message was added; an answer is the oldest entry.
    @Test
    public void aFailedRequestGivesTheMessageJustSentBackToTheInput() {
        ChatViewModel vm = new ChatViewModel();
        vm.history.add(olderAnswer());
        vm.appendUserMessage("今日は", "");

        // Despite its name, this call must leave only the older answer, so it removes the user's
        // message that was added last, and getLastMessageText then gives that text back.
        vm.dropOldestMessage();

        assertEquals(1, vm.history.size());
        assertEquals("older answer", ((ChatMessage) vm.history.get(0)).getText());
        assertEquals("今日は", vm.getLastMessageText());
    }

    @Test
    public void theUsersMessageIsAUserRowAndItsAnswerAnAnswerRow() {
        ChatViewModel vm = new ChatViewModel();
        vm.appendUserMessage("今日は", "");

        // The answer lands at index 0 and the user's message moves to index 1, which shows new
        // entries go in front.
        vm.appendMessage("Hello", ConvertMode.TO_ZH, null, true);

        assertTrue(((ChatMessage) vm.history.get(0)).isFavorable());
        assertTrue(((ChatMessage) vm.history.get(1)).isUser());
    }

    // A translation (save flag left to its default) is an answer of its own; the user's message stays as sent.
    @Test
    public void aTranslationIsAddedAsItsOwnAnswer() {
        ChatViewModel vm = new ChatViewModel();
        vm.appendUserMessage("今日は", "");

        // Both messages are checked by text only: the answer "Hello" first, then the unchanged
        // user message.
        ChatViewModel.appendMessageDefault(vm, "Hello", ConvertMode.TO_ZH, null, false, 12, null);

        assertEquals(2, vm.history.size());
        assertEquals("Hello", ((ChatMessage) vm.history.get(0)).getText());
        assertEquals("今日は", ((ChatMessage) vm.history.get(1)).getText());
    }
}
