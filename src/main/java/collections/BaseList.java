package collections;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** A read-only list whose iterator walks it by index. */
public abstract class BaseList<E> extends AbstractList<E> {
  public class IndexIterator implements Iterator<E> {
    private int index;

    @Override public boolean hasNext() {
      return index < size();
    }

    @Override public E next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      return get(index++);
    }
  }
}
