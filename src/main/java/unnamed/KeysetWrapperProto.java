/*
 * Protobuf-lite message with two submessage fields, a keyset and key data, sharing one default
 * instance that is set up in the static block. The static setters store values on a given
 * instance, parseFrom and newBuilder start from the default, and u() answers numbered requests for
 * the message.
 */
package unnamed;

public final class KeysetWrapperProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private to4 keyset_;
  private rp4 keyData_;

  private static final KeysetWrapperProto DEFAULT_INSTANCE;
  static {
    KeysetWrapperProto defaultInstance = new KeysetWrapperProto();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.n(KeysetWrapperProto.class, defaultInstance);
  }

  public static void setKeyset(final KeysetWrapperProto proto, final to4 value) {
    // No null check is made here, so a null value is stored as is, and getKeyset then returns
    // to4.A() for it.
    proto.keyset_ = value;
  }

  public static void setKeyData(final KeysetWrapperProto proto, final rp4 value) {
    proto.keyData_ = value;
  }

  public static oo4 newBuilder() {
    return (oo4) DEFAULT_INSTANCE.f();
  }
  
  public static KeysetWrapperProto getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static KeysetWrapperProto parseFrom(final ByteString byteString, final ExtensionRegistryLite registry) {
    return (KeysetWrapperProto) GeneratedMessageLite.j(DEFAULT_INSTANCE, byteString, registry);
  }

  @Override
  public final Object u(GeneratedMessageLite message, int method) {
    // The selector is shifted down by one: 1 gives the byte 1, 3 the info with two field entries,
    // 4 a new message, 5 a new oo4 builder and 6 the default; anything else gives null.
    switch (method - 1) {
      case 0: {
        return Byte.valueOf((byte) 1);
      }
      case 2: {
          Object[] objects = new Object[] {"", ""};
          return new RawMessageInfo(
              DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new KeysetWrapperProto();
      }
      case 4: {
        return new oo4();
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }

  public final to4 getKeyset() {
    return keyset_ == null ? to4.A() : keyset_;
  }

  /**
   * Unset key data reads as rp4.B() instead of null.
   */
  public final rp4 getKeyData() {
    return keyData_ == null ? rp4.B() : keyData_;
  }

}
