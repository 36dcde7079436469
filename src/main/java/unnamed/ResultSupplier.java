/*
 * Supplier that ignores its argument and returns what the wrapped ResultSource gives on each call.
 */
package unnamed;

public final class ResultSupplier implements Supplier {
    public ResultSource source;

    public ResultSupplier(ResultSource source) { this.source = source; }

    @Override
    public final Result get(Object o) {
        return source.getResult();
    }
}
