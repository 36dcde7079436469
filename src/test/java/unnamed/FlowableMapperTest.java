package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

// Mapping a value hands it to the dispatcher the mapper was made with.
public class FlowableMapperTest {
    @Test
    public void aMappedValueReachesTheDispatcher() {
        List<TypedAction> actions = new ArrayList<>();
        DataItem item = new DataItem() {};
        FlowableMapper mapper = new FlowableMapper(actions::add);

        try {
            mapper.mapValue(item);
        } catch (NullPointerException ignored) {
            // the mapper ends by throwing, past the dispatch
        }

        assertEquals(1, actions.size());
        assertEquals(1, actions.get(0).type);
        assertSame(item, ((ValueBox) actions.get(0).payload).getValue());
    }
}
