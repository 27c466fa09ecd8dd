/*
 * Builds key-template and key-manager objects once, in the static initializer, from the AES-CMAC
 * key type URL, and maps an output-prefix enum value to its matching nn4 constant.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class AesCmacTemplates {
  public static final tm4 tinkTemplate;
  public static final hm4 rawTinkKeyTemplate;

  private static final String keyTypeUrl = "type.googleapis.com/google.crypto.tink.AesCmacKey";

  public static final jm4 keyTypeManager;
  public static final vm4 rawKeyTemplate;

  static {
    // The one parsed keyType object is passed to both tinkTemplate and rawTinkKeyTemplate, so they
    // share it.
    ir4 keyType = jn4.a(keyTypeUrl);
    rawKeyTemplate = new vm4(im0.v, on4.class);
    tinkTemplate = new tm4(lm0.v, keyType);
    keyTypeManager = new jm4(kn4.class);
    rawTinkKeyTemplate = new hm4(v21.v, keyType);
  }

  public static nn4 outputPrefixOf(pq4 outputPrefixType)
      throws GeneralSecurityException {
    // Only ordinals 1 to 4 map to a constant; ordinal 0 and any other value fall to default and
    // throw, so an unrecognised prefix type fails instead of returning null.
    return switch (outputPrefixType.ordinal()) {
      case 1 -> nn4.b;
      case 2 -> nn4.d;
      case 3 -> nn4.e;
      case 4 -> nn4.c;
      default ->
          throw new GeneralSecurityException(
              StringUtils.concat(
                  "Unable to parse OutputPrefixType: ", outputPrefixType.a()));
    };
  }

}
