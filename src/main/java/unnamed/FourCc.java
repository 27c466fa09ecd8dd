/*
 * Stores a four-character code packed into an int, with a type that picks how toString renders it.
 * The static helpers read the int's bytes from most significant to least, one byte per character.
 */
package unnamed;

/**
 * Holds a four-character code packed into an int.
 */
public abstract class FourCc {

  public final int type;

  /**
   * Supported formats for fourcc
   */
  static final int TYPE_INT = 0;
  static final int TYPE_STRING = 1;

  public int value;

  public FourCc(int value, int type) {
    this.type = type;
    this.value = value;
  }

  public FourCc() {
    // No known format; toString() falls back to the default.
    this.type = 2;
  }

  /**
   * Example: 0x41424344 yields chars 0x41, 0x42, 0x43, 0x44 in that order, giving "ABCD".
   */
  public static String toTag(int value) {
    return new StringBuilder(4)
        .append((char) ((value >> 24) & 0xff))
        .append((char) ((value >> 16) & 0xff))
        .append((char) ((value >> 8) & 0xff))
        .append((char) ((value) & 0xff))
        .toString();
  }

  public static int firstByte(int value) {
    return ((value >> 24) & 0xff);
  }

  /**
   * Produces the same text as toTag, built by string concatenation instead.
   */
  public static String toTagConcat(int value) {
    return "" + (char) ((value >> 24) & 0xff)
        + (char) ((value >> 16) & 0xff)
        + (char) ((value >> 8) & 0xff)
        + (char) ((value) & 0xff);
  }

  /**
   * True only when every bit of flag is set in value, so a flag of 0 always matches.
   */
  public final boolean hasFlags(int flag) {
    return (this.value & flag) == flag;
  }

  @Override
  public String toString() {
    switch (type) {
      case TYPE_INT:
        return toTag(value);
      case TYPE_STRING:
        return toTagConcat(value);
      default:
        return super.toString();
    }
  }
}
