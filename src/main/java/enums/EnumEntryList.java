package enums;

import collections.BaseList;

/** The entries of an enum in declaration order. */
public final class EnumEntryList<E extends Enum<E>> extends BaseList<E> {
  private final E[] entries;

  public EnumEntryList(final E[] entries) {
    this.entries = entries.clone();
  }

  @Override public E get(final int index) {
    return entries[index];
  }

  @Override public int size() {
    return entries.length;
  }
}
