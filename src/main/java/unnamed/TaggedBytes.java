/*
 * Pairs a byte array, handed to ByteArrayWrapper, with an int tag fixed at construction.
 */
package unnamed;

public final class TaggedBytes extends ByteArrayWrapper {
   public final int tag;

   public TaggedBytes(int tag, byte[] bytes) {
      super(bytes);
      this.tag = tag;
   }
}
