package unnamed;

/**
 * Holds one string. Nothing here checks it for null.
 */
public final class TextValue {

  public final String value;

  public TextValue(String value) {
    this.value = value;
  }
}
