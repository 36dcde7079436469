package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

// The supplier gives the result of the source it was made with.
public class ResultSupplierTest {
    @Test
    public void getGivesTheSourcesResult() {
        ResultSource source = new ResultSource();

        assertSame(source.getResult(), new ResultSupplier(source).get(null));
    }
}
