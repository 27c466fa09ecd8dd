/*
 * Protobuf-lite request message with key info, a key template and a template version. The field
 * initializer sets the version to 1000 on every new instance, including the default. u() maps
 * numbered requests to message info, new instances, an lq2 builder or the default.
 */
package unnamed;

public final class ProtoRequest extends GeneratedMessageLite implements MessageLiteOrBuilder {
  private int keyTemplateVersion_ = 1000;
  private int bitField0;
  private mp2 keyInfo_;
  private gq2 keyTemplate_;

  private static final ProtoRequest DEFAULT_INSTANCE;
  static {
    ProtoRequest defaultInstance = new ProtoRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.n(ProtoRequest.class, defaultInstance);
  }

  public static ProtoRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object u(final GeneratedMessageLite message, final int method) {
    // Uses the same shift as the other messages: 1 gives the byte 1, 3 the info over five entries,
    // 4 a new message, 5 the builder and 6 the default; anything else gives null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        final Object[] objects = new Object[5];
        objects[0] = "";
        objects[1] = "";
        objects[2] = qo2.a;
        objects[3] = "";
        objects[4] = "";
        return new RawMessageInfo(
            DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ProtoRequest();
      case 4:
        return new lq2(3);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

}
