/*
 * A read-only list view over every second element of a shared array, starting at offset.
 */
package unnamed;

public final class AlternatingElementList extends ContentInfo2 {

  public final transient Object[] elements;
  public final transient int offset;

  public final transient int length;

  public AlternatingElementList(int offset, int length, Object[] elements) {
    this.elements = elements;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public Object get(int index) {
    ParcelWriter.checkIndex(index, this.length);
    // Index i reads elements[offset + 2i]; for example, with offset 1, index 2 reads element 5.
    return this.elements[(index + index) + this.offset];
  }

  @Override
  public boolean isPartialView() {
    return true;
  }

  @Override
  public int size() {
    return this.length;
  }
}
