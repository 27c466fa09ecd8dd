// Stand-in for protobuf-lite's GeneratedMessageLite: the base of the generated messages, with the
// registry of their default instances, their protobuf wire-format encoding and their parsing.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A generated message answers {@link #u} with, by method number: 1 its memoized "is initialized"
 * byte, 3 its {@link RawMessageInfo} layout, 4 a new empty instance, 5 a builder, 6 its default instance.
 *
 * <p>The layouts of this build come with blanked strings, so the fields are read from the message
 * class: its instance fields, in the order they are declared, are fields 1, 2, 3... on the wire.
 * An int field named {@code bitField*} is not a field but the presence word of the others (bit k
 * for the k-th field, from 0): a message that has one writes exactly the singular fields whose bit
 * is set, one without writes those that do not hold their default (0, "", empty bytes, null). A
 * repeated field ({@link ProtoFieldList}) holds messages of the class that the layout names for
 * it. Field types: int (varint), String (UTF-8), {@link ByteString} (bytes), a message (embedded), a
 * repeated message.
 */
public abstract class GeneratedMessageLite implements MessageLiteOrBuilder {
    static final int GET_MEMOIZED_IS_INITIALIZED = 1;
    static final int BUILD_MESSAGE_INFO = 3;
    static final int NEW_MUTABLE_INSTANCE = 4;
    static final int GET_DEFAULT_INSTANCE = 6;

    private static final int VARINT = 0;
    private static final int FIXED64 = 1;
    private static final int LENGTH_DELIMITED = 2;
    private static final int FIXED32 = 5;

    private static final Map<Class<?>, GeneratedMessageLite> defaults = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Layout> layouts = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static void n(Class type, GeneratedMessageLite defaultInstance) {
        defaults.put(type, defaultInstance);
    }

    /**
     * Parses a message of the default instance's class from its wire form. Fields it does not
     * know are skipped. Malformed input throws IllegalArgumentException.
     */
    public static GeneratedMessageLite j(GeneratedMessageLite defaultInstance, ByteString data, ExtensionRegistryLite registry) {
        byte[] bytes = data.toByteArray();
        return parse(defaultInstance, bytes, 0, bytes.length);
    }

    public abstract Object u(GeneratedMessageLite message, int method);

    /** The message in protobuf wire format. */
    public final ByteString toByteString() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(this, out);
        return ByteString.copyFrom(out.toByteArray());
    }

    private static final class Layout {
        final Field presence;
        final Field[] fields;
        final Class[] elementTypes;

        Layout(Field presence, Field[] fields, Class[] elementTypes) {
            this.presence = presence;
            this.fields = fields;
            this.elementTypes = elementTypes;
        }
    }

    private static Layout layoutOf(GeneratedMessageLite message) {
        Class<?> type = message.getClass();
        Layout layout = layouts.get(type);
        if (layout != null) {
            return layout;
        }
        RawMessageInfo info = (RawMessageInfo) message.u(message, BUILD_MESSAGE_INFO);
        List<Class> classes = new ArrayList<>();
        for (Object object : info.objects) {
            if (object instanceof Class) {
                classes.add((Class) object);
            }
        }
        Field presence = null;
        List<Field> fields = new ArrayList<>();
        List<Class> elementTypes = new ArrayList<>();
        int nextClass = 0;
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            if (field.getType() == int.class && field.getName().startsWith("bitField")) {
                presence = field;
                continue;
            }
            fields.add(field);
            Class elementType = null;
            if (ProtoFieldList.class.isAssignableFrom(field.getType())) {
                if (nextClass >= classes.size()) {
                    throw new IllegalStateException("no element type for " + field);
                }
                elementType = classes.get(nextClass++);
            }
            elementTypes.add(elementType);
        }
        layout = new Layout(presence, fields.toArray(new Field[0]),
                elementTypes.toArray(new Class[0]));
        layouts.put(type, layout);
        return layout;
    }

    static GeneratedMessageLite defaultOf(Class type) {
        GeneratedMessageLite instance = defaults.get(type);
        if (instance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            instance = defaults.get(type);
        }
        return instance;
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isDefault(Object value) {
        return value == null
                || value instanceof Integer && (Integer) value == 0
                || value instanceof String && ((String) value).isEmpty()
                || value instanceof ByteString && ((ByteString) value).size() == 0;
    }

    private static void write(GeneratedMessageLite message, ByteArrayOutputStream out) {
        Layout layout = layoutOf(message);
        int bits = layout.presence == null ? 0 : (Integer) get(layout.presence, message);
        for (int i = 0; i < layout.fields.length; i++) {
            int number = i + 1;
            Object value = get(layout.fields[i], message);
            if (layout.elementTypes[i] != null) {
                for (Object element : (List) value) {
                    writeValue(number, element, out);
                }
                continue;
            }
            boolean present = layout.presence != null
                    ? value != null && (bits & (1 << i)) != 0
                    : !isDefault(value);
            if (present) {
                writeValue(number, value, out);
            }
        }
    }

    private static void writeValue(int number, Object value, ByteArrayOutputStream out) {
        if (value instanceof Integer) {
            writeVarint(number << 3 | VARINT, out);
            // A negative int goes out sign-extended to 64 bits.
            writeVarint((Integer) value, out);
            return;
        }
        byte[] bytes;
        if (value instanceof String) {
            bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
        } else if (value instanceof ByteString) {
            bytes = ((ByteString) value).toByteArray();
        } else if (value instanceof GeneratedMessageLite) {
            bytes = ((GeneratedMessageLite) value).toByteString().toByteArray();
        } else {
            throw new IllegalStateException("no wire type for " + value.getClass());
        }
        writeVarint(number << 3 | LENGTH_DELIMITED, out);
        writeVarint(bytes.length, out);
        out.write(bytes, 0, bytes.length);
    }

    private static void writeVarint(long value, ByteArrayOutputStream out) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }

    /** A cursor over bytes[position, end). */
    private static final class Input {
        final byte[] bytes;
        int position;
        final int end;

        Input(byte[] bytes, int position, int end) {
            this.bytes = bytes;
            this.position = position;
            this.end = end;
        }

        long readVarint() {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (position >= end) {
                    throw new IllegalArgumentException("truncated message");
                }
                byte b = bytes[position++];
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IllegalArgumentException("malformed varint");
        }

        /** Skips {@code count} bytes and returns where they started. */
        int skip(long count) {
            if (count < 0 || count > end - position) {
                throw new IllegalArgumentException("truncated message");
            }
            int start = position;
            position += (int) count;
            return start;
        }
    }

    private static GeneratedMessageLite parse(GeneratedMessageLite defaultInstance, byte[] bytes, int start, int end) {
        GeneratedMessageLite message = (GeneratedMessageLite) defaultInstance.u(defaultInstance, NEW_MUTABLE_INSTANCE);
        Layout layout = layoutOf(message);
        boolean[] copied = new boolean[layout.fields.length];
        int bits = 0;
        Input in = new Input(bytes, start, end);
        while (in.position < end) {
            long tag = in.readVarint();
            long number = tag >>> 3;
            int wireType = (int) (tag & 7);
            if (number == 0) {
                throw new IllegalArgumentException("field number 0");
            }
            int index = (int) number - 1;
            Field field = number <= layout.fields.length ? layout.fields[index] : null;
            if (field != null && field.getType() == int.class && wireType == VARINT) {
                set(field, message, (int) in.readVarint());
            } else if (field != null && field.getType() != int.class && wireType == LENGTH_DELIMITED) {
                long length = in.readVarint();
                int from = in.skip(length);
                int to = from + (int) length;
                Class elementType = layout.elementTypes[index];
                if (elementType != null) {
                    ProtoFieldList list = (ProtoFieldList) get(field, message);
                    if (!copied[index]) {
                        list = list.mutableCopyWithCapacity(list.size() + 1);
                        set(field, message, list);
                        copied[index] = true;
                    }
                    list.add(parse(defaultOf(elementType), bytes, from, to));
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = new String(bytes, from, to - from, StandardCharsets.UTF_8);
                } else if (type == ByteString.class) {
                    byte[] run = new byte[to - from];
                    System.arraycopy(bytes, from, run, 0, run.length);
                    value = ByteString.copyFrom(run);
                } else {
                    value = parse(defaultOf(type), bytes, from, to);
                }
                set(field, message, value);
            } else {
                skipField(wireType, in);
                continue;
            }
            if (index < 32) {
                bits |= 1 << index;
            }
        }
        if (layout.presence != null) {
            set(layout.presence, message, bits);
        }
        return message;
    }

    private static void skipField(int wireType, Input in) {
        switch (wireType) {
            case VARINT:
                in.readVarint();
                return;
            case FIXED64:
                in.skip(8);
                return;
            case LENGTH_DELIMITED:
                in.skip(in.readVarint());
                return;
            case FIXED32:
                in.skip(4);
                return;
            default:
                throw new IllegalArgumentException("unsupported wire type " + wireType);
        }
    }

    /**
     * protobuf-lite's GeneratedMessageLite.Builder: a builder over a message's default instance,
     * holding the new instance it builds.
     */
    public static class Builder {
        protected final GeneratedMessageLite defaultInstance;
        protected GeneratedMessageLite instance;

        public Builder(GeneratedMessageLite defaultInstance) {
            this.defaultInstance = defaultInstance;
            this.instance = (GeneratedMessageLite) defaultInstance.u(defaultInstance, GeneratedMessageLite.NEW_MUTABLE_INSTANCE);
        }
    }
}
