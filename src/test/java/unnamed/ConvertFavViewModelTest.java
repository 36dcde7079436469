package unnamed;

import static org.junit.Assert.assertEquals;

import com.elsatro.favable.model.FavableBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConvertFavViewModelTest {

    @Test
    public void favouritesListedAreTheMarkedOnesUnderTheirCategorysMode() {
        FavableBean kept = new FavableBean("title", "訳文", "f1", ConvertMode.TO_ZH.ordinal(), 1);
        FavableBean removed = new FavableBean("title", "消した", "f2", ConvertMode.TO_JA.ordinal(), 0);
        FavableBean unknown = new FavableBean("title", "不明", "f3", 99, 1);

        List<ChatMessage> messages = ConvertFavViewModel.toMessages(Arrays.asList(kept, removed, unknown));

        assertEquals(2, messages.size());
        assertEquals("f1", messages.get(0).getId());
        assertEquals(ConvertMode.TO_ZH, messages.get(0).getMode());
        assertEquals("訳文", messages.get(0).getText());
        assertEquals(true, messages.get(0).isFavorable());
        assertEquals(ConvertMode.TO_NONE, messages.get(1).getMode());
    }
}
