/*
 * Protobuf-lite message holding a config submessage, a byte payload and an int version, with one
 * default instance created and registered in the static block. The static setters change a given
 * instance in place, while parseFrom and newBuilder both start from DEFAULT_INSTANCE. u() answers
 * numbered requests with message info, a new instance, a builder or the default.
 */
package unnamed;

public final class ConfigPayloadProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private int bitField0;
  private tp4 config_;
  private ByteString payload_ = ByteString.a;

  private static final ConfigPayloadProto DEFAULT_INSTANCE;
  static {
    ConfigPayloadProto defaultInstance = new ConfigPayloadProto();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.n(ConfigPayloadProto.class, defaultInstance);
  }

  public static ConfigPayloadProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ConfigPayloadProto parseFrom(final ByteString byteString, final ExtensionRegistryLite registry) {
    return (ConfigPayloadProto) GeneratedMessageLite.j(DEFAULT_INSTANCE, byteString, registry);
  }

  public static void clearVersion(ConfigPayloadProto proto) {
    // getVersion reads this same field, so it returns 0 after this call.
    proto.bitField0 = 0;
  }

  public static void setConfig(ConfigPayloadProto proto, tp4 config) {
    // getClass() throws NullPointerException on a null config, so null is rejected before it is
    // stored.
    config.getClass();
    proto.config_ = config;
  }

  public static void setPayload(ConfigPayloadProto proto, tr4 payload) {
    proto.payload_ = payload;
  }

  public static op4 newBuilder() {
    return ((op4) DEFAULT_INSTANCE.f());
  }

  @Override
  public final Object u(GeneratedMessageLite message, int method) {
    // The selector is shifted down by one: 1 returns the byte 1, 3 the message info, 4 a new
    // message, 5 a new op4 builder and 6 the default; 2 and all other values return null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
          Object[] objects = new Object[] {"", "", ""};
          return new RawMessageInfo(
              DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new ConfigPayloadProto();
      }
      case 4: {
        return new op4();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }

  public final tp4 getConfig() {
    // An unset config reads as tp4.A() instead of null.
    return config_ == null ? tp4.A() : config_;
  }

  public final ByteString getPayload() {
    return payload_;
  }

  public final int getVersion() {
    return bitField0;
  }

  /**
   * Returns the same object as getDefaultInstance.
   */
  public static ConfigPayloadProto defaultInstance() {
    return DEFAULT_INSTANCE;
  }
}
