// Stand-in for the protobuf-lite generated messages that are reached here only as the default
// instance of a builder: messages with no fields.
package unnamed;

import java.lang.reflect.InvocationTargetException;

abstract class FieldlessMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    @Override
    public final Object u(GeneratedMessageLite message, int method) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case BUILD_MESSAGE_INFO:
                return new RawMessageInfo(defaultOf(getClass()), "", new Object[0]);
            case NEW_MUTABLE_INSTANCE:
                try {
                    return getClass().getDeclaredConstructor().newInstance();
                } catch (NoSuchMethodException | InstantiationException | IllegalAccessException
                        | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            case GET_DEFAULT_INSTANCE:
                return defaultOf(getClass());
            default:
                return null;
        }
    }
}
