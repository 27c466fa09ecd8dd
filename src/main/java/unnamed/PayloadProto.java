/*
 * Protobuf-lite message with label, description, version and key fields, and one default instance
 * registered when the class loads. It defines no getters or setters. u() answers numbered requests
 * with message info, a new instance, a builder or the default.
 */
package unnamed;

public final class PayloadProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private int bitField0;
  private String label_ = "";
  private String description_ = "";
  private int version_;
  private op2 key_;

  private static final PayloadProto DEFAULT_INSTANCE;
  static {
    PayloadProto defaultInstance = new PayloadProto();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.n(PayloadProto.class, defaultInstance);
  }

  public static PayloadProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object u(GeneratedMessageLite message, int method) {
    // The selector is shifted down by one: 1 gives the byte 1, 3 the info over six entries, 4 a
    // new PayloadProto, 5 a di2 builder and 6 the default; anything else gives null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
          Object[] objects = new Object[] {"", "", oo2.a, "", "", ""};
          return new RawMessageInfo(
              DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new PayloadProto();
      }
      case 4: {
        return new di2(16, null);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }
}
