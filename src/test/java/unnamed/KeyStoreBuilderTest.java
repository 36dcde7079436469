package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

// A builder given a key filter instead of forAllKeys builds a config with that filter.
public class KeyStoreBuilderTest {
    @Test
    public void buildWithAKeyFilterKeepsTheFilter() {
        KeyStoreConfig config = new KeyStoreBuilder(null, Runnable::run, null)
                .setKeyFilter(new KeyPredicate() {
                })
                .build();

        assertNotNull(config.keyFilter);
    }
}
