package unnamed;

public class SencBox extends BoxBase {
    public SencBox() {
        super("senc");
    }
}
