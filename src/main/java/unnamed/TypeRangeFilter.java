package unnamed;

public final class TypeRangeFilter implements Predicate2 {
    public static final Predicate2 INSTANCE = new TypeRangeFilter();

    @Override
    public final boolean test(int type) {
        return type == 0 || type == 1 || type == 2 || type == 3;
    }
}
