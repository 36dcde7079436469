package unnamed;

public abstract class ObjectArrayBuffer extends CollectionBuilder {

	public Object[] elements = new Object[4];

	public boolean fixedSize;
	public int size = 0;

	// The requested size is not used; storage always starts with four slots.
	public ObjectArrayBuffer(int initialMaxSize) {
	}

}
