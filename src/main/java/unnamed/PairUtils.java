package unnamed;

public abstract class PairUtils {
    public static final ObjectPair makePair(Object first, Object second){
        return new ObjectPair(first, second);
    }
}
