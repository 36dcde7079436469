package unnamed;

public class SimpleWrapper extends WrapperBase {
    public SimpleWrapper(Context2 context) {
        super(context);
    }
}
