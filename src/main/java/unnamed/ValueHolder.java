package unnamed;

public abstract class ValueHolder {

    public final int value;

    public final int getValue() {
        return value;
    }

    /**
     * 构 造 器
     *
     * @param v 值
     */
    public ValueHolder(int v) {
        value = v;
    }

}
