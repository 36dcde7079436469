package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Array-backed list.
 */
public final class ObjectArrayList extends ProtoListBase implements RandomAccess {

  public static final Object[] EMPTY_ARRAY = new Object[0];

  public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(EMPTY_ARRAY, 0,
    /* isMutable= */ false);

  /**
   * Returns the shared empty list.
   */
  public static ObjectArrayList emptyList() {
    return EMPTY_LIST;
  }

  /**
   * The backing store for the list.
   */
  public Object[] array;

  /**
   * The size of the list distinct from the length of the array. That is, it is the number of
   * elements set in the list.
   */
  public int size;

  public ObjectArrayList(Object[] array, int size, boolean isMutable) {
    super(isMutable);
    this.array = array;
    this.size = size;
  }

  @Override
  public ProtoList mutableCopyWithCapacity(int atLeastCapacity) {
    if (atLeastCapacity < size) {
      // Capacity is less than current size.
      throw new IllegalArgumentException();
    }
    // Optimize empty default array.
    Object[] newArray =
      (atLeastCapacity == 0) ? EMPTY_ARRAY : Arrays.copyOf(array, atLeastCapacity);

    return new ObjectArrayList(newArray, size, true);
  }

  @Override
  public void add(int index, Object element) {
    ensureMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(makeIndexMessage(index));
    }

    int newAddedIndex = index + 1;
    if (size < array.length) {
      // Shift the elements from the index one place up.
      System.arraycopy(array, index, array, newAddedIndex, size - index);
    } else {
      // Allocate new array.
      Object[] newArray = new Object[newCapacity(array.length)];

      // Transfers all the old elements from old array into new array, for spot for new element.
      System.arraycopy(array, 0, newArray, 0, index);
      System.arraycopy(array, index, newArray, newAddedIndex, size - index);
      array = newArray;
    }
    array[index] = element;
    size++;
    modCount++;
  }

  @Override
  public Object get(int index) {
    checkIndex(index);
    return array[index];
  }

  public void ensureCapacity(int minCapacity) {
    if (minCapacity <= array.length) {
      return;
    }

    if (array.length != 0) {
      // Expand current array
      int newCapacity = array.length;
      while (newCapacity < minCapacity) {
        newCapacity = newCapacity(newCapacity);
      }
      array = Arrays.copyOf(array, newCapacity);
    } else {
      // Too small; allocate a new array.
      array = new Object[Math.max(minCapacity, 10)];
    }
  }

  /**
   * Grow the array by 1.5x.
   */
  public static int newCapacity(int length) {
    return Math.max((length * 3 / 2) + 1, 10);
  }

  /*
   * @return a message that indicates the given index is out of bounds.
   */
  public String makeIndexMessage(int index) {
    return "Index:" + index + ", Size:" + size;
  }

  private void checkIndex(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(makeIndexMessage(index));
    }
  }

  @Override
  public Object remove(int index) {
    ensureMutable();
    checkIndex(index);
    Object value = array[index];
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public Object set(int index, Object element) {
    ensureMutable();
    checkIndex(index);
    Object value = array[index];
    array[index] = element;
    modCount++;
    return value;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public boolean add(Object element){
    ensureMutable();
    if (size == array.length) {
      int newCapacity = newCapacity(array.length);
      array = Arrays.copyOf(array, newCapacity);
    }

    array[size++] = element;
    modCount++;
    return true;
  }

}
