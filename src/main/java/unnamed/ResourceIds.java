package unnamed;

public abstract class ResourceIds {
    public static final int firstResId = 2131296601;
    public static final int secondResId = 2131296949;
}
