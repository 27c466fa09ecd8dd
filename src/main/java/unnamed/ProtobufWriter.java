/*
 * Serializes objects to the protobuf wire format on an OutputStream. writeField dispatches on the
 * runtime type of each value. Strings and byte arrays become length-delimited fields, doubles and
 * floats become fixed64 and fixed32, and other numbers and booleans follow the field's declared
 * encoding. Any other value goes through a registered object or scalar encoder, an enum path, or
 * the fallback encoder. Every tag comes from the ProtobufField annotation on its FieldKey. Nested
 * messages are encoded twice, once into a byte counter to learn the length prefix and once for
 * real, so encoders must produce the same bytes both times.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ProtobufWriter implements ProtoFieldWriter {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Descriptors named key and value with tags 1 and 2; writeField encodes each Map entry as a
     * nested message through DEFAULT_ENCODER.
     */
    public static final FieldKey INT_FIELD_CONFIG;
    public static final FieldKey VALUE_FIELD_CONFIG;
    public static final BuiltinEncoder DEFAULT_ENCODER;

    static {
        PendingBroadcast forKey = FieldKey.named("key");
        ProtobufFieldBuilder builder = ProtobufFieldBuilder.create();
        builder.tag = 1;
        INT_FIELD_CONFIG = StringUtils.buildField(builder, forKey);
        PendingBroadcast forKey2 = FieldKey.named("value");
        ProtobufFieldBuilder builder2 = ProtobufFieldBuilder.create();
        builder2.tag = 2;
        VALUE_FIELD_CONFIG = StringUtils.buildField(builder2, forKey2);
        DEFAULT_ENCODER = new BuiltinEncoder(1);
    }

    public final Map objectEncoders;
    public final Map valueEncoders;
    public final Encoder fallbackEncoder;
    /**
     * Not final: writeNested swaps in a counter for the sizing pass and restores the stream
     * afterwards, so one writer used from two threads would mix the streams.
     */
    public OutputStream output;
    /**
     * A single context reused for every scalar-encoded value; writeField resets its fields before
     * each use.
     */
    public final ScalarContext valueContext = new ScalarContext((ProtobufWriter) this);

    public ProtobufWriter(ByteArrayOutputStream byteArrayOutputStream, Map map, Map map2, Encoder encoder) {
        this.output = byteArrayOutputStream;
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = encoder;
    }

    /**
     * A key without the annotation throws EncodingError rather than producing an untagged field.
     */
    public static int getTag(FieldKey key) {
        ProtobufField protobuf = (ProtobufField) key.annotations.get(ProtobufField.class);
        if (protobuf != null) {
            return ((ProtobufFieldImpl) protobuf).tag;
        }
        throw new EncodingError("Field has no @Protobuf config");
    }

    /**
     * Example: a nested object whose encoding takes 3 bytes under tag 4 produces the key (4 << 3)
     * | 2 = 34, then the length 3, then the 3 bytes. With skipDefault set, an object whose
     * encoding is empty writes nothing at all.
     */
    public final void writeNested(Encoder encoder, FieldKey key, Object obj, boolean skipDefault) throws IOException {
        long length;
        // Encode once into a counting stream to learn the length prefix.
        try (ByteCountingStream counter = new ByteCountingStream()) {
            OutputStream previous = this.output;
            this.output = counter;
            // The original stream is restored on both success and failure, so an exception during
            // sizing does not leave output pointing at the counter.
            try {
                encoder.encode(obj, this);
                this.output = previous;
                length = counter.count;
            } catch (Throwable th) {
                this.output = previous;
                throw th;
            }
        }
        if (!skipDefault || length != 0) {
            writeVarint32((getTag(key) << 3) | 2);
            writeVarint64(length);
            encoder.encode(obj, this);
        }
    }

    /**
     * Writes an int using the field's declared encoding. Ordinal 0 gives a plain varint, 1 gives
     * zigzag, and 2 gives little-endian fixed32 with wire type 5; any other ordinal writes
     * nothing. A zero value is skipped when skipDefault is set.
     */
    public final void writeIntField(FieldKey key, int value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            ProtobufField protobuf = (ProtobufField) key.annotations.get(ProtobufField.class);
            if (protobuf != null) {
                ProtobufFieldImpl fieldDescriptor = (ProtobufFieldImpl) protobuf;
                int ordinal = fieldDescriptor.encoding.ordinal();
                int tag = fieldDescriptor.tag;
                if (ordinal == 0) {
                    writeVarint32(tag << 3);
                    // A negative value is emitted in 5 bytes, because writeVarint32 shifts the
                    // 32-bit pattern without widening it first.
                    writeVarint32(value);
                } else if (ordinal == 1) {
                    writeVarint32(tag << 3);
                    // Zigzag maps -1 to 1, 1 to 2 and -2 to 3, so small negatives stay short. For
                    // -1: (-1 << 1) is -2, (-1 >> 31) is -1, and -2 ^ -1 is 1.
                    writeVarint32((value << 1) ^ (value >> 31));
                } else if (ordinal == 2) {
                    writeVarint32((tag << 3) | 5);
                    this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                }
            } else {
                throw new EncodingError("Field has no @Protobuf config");
            }
        }
    }

    /**
     * Follows the same scheme as writeIntField on 64 bits: varint64, zigzag with a 63-bit shift,
     * or fixed64 with wire type 1.
     */
    public final void writeLongField(FieldKey key, long value, boolean skipDefault) throws IOException {
        if (!skipDefault || value != 0) {
            ProtobufField protobuf = (ProtobufField) key.annotations.get(ProtobufField.class);
            if (protobuf != null) {
                ProtobufFieldImpl fieldDescriptor = (ProtobufFieldImpl) protobuf;
                int ordinal = fieldDescriptor.encoding.ordinal();
                int tag = fieldDescriptor.tag;
                if (ordinal == 0) {
                    writeVarint32(tag << 3);
                    writeVarint64(value);
                    return;
                } else if (ordinal == 1) {
                    writeVarint32(tag << 3);
                    writeVarint64((value << 1) ^ (value >> 63));
                    return;
                } else if (ordinal == 2) {
                    writeVarint32((tag << 3) | 1);
                    this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                    return;
                } else {
                    return;
                }
            } else {
                throw new EncodingError("Field has no @Protobuf config");
            }
        }
    }

    public final ProtobufWriter writeField(FieldKey key, Object obj, boolean skipDefault) throws IOException {
        int flag;
        // A null value writes nothing, whatever skipDefault says.
        if (obj == null) {
            return this;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            // Strings use wire type 2 in UTF-8, and the length prefix counts bytes rather than
            // chars, so "é" gets length 2.
            if (skipDefault && charSequence.length() == 0) {
                return this;
            }
            writeVarint32((getTag(key) << 3) | 2);
            byte[] bytes = charSequence.toString().getBytes(UTF_8);
            writeVarint32(bytes.length);
            this.output.write(bytes);
            return this;
        } else if (obj instanceof Collection) {
            // Each element becomes its own field under the same tag, the unpacked repeated form.
            // skipDefault is passed as false here, so zeros and empty strings inside the
            // collection are still written.
            for (Object item : (Collection) obj) {
                writeField(key, item, false);
            }
            return this;
        } else if (obj instanceof Map) {
            // Each entry becomes a separate length-delimited field under the map's tag, so a map
            // with three entries yields three nested messages.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                writeNested(DEFAULT_ENCODER, key, entry, false);
            }
            return this;
        } else if (obj instanceof Double) {
            double doubleValue = ((Double) obj).doubleValue();
            // With skipDefault set, 0.0 is omitted, and so is -0.0, because -0.0 != 0.0 is false.
            if (!skipDefault || doubleValue != 0.0d) {
                writeVarint32((getTag(key) << 3) | 1);
                this.output.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
            }
            return this;
        } else if (obj instanceof Float) {
            float floatValue = ((Float) obj).floatValue();
            if (!skipDefault || floatValue != 0.0f) {
                writeVarint32((getTag(key) << 3) | 5);
                this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
            return this;
        } else if (obj instanceof Number) {
            // Integer, Long, Short, Byte and any other Number are converted with longValue, then
            // written using the field's declared encoding.
            writeLongField(key, ((Number) obj).longValue(), skipDefault);
            return this;
        } else if (obj instanceof Boolean) {
            // A boolean is written as 0 or 1 using the same three encodings as writeIntField.
            if (((Boolean) obj).booleanValue()) {
                flag = 1;
            } else {
                flag = 0;
            }
            if (!skipDefault || flag != 0) {
                ProtobufField protobuf = (ProtobufField) key.annotations.get(ProtobufField.class);
                if (protobuf != null) {
                    ProtobufFieldImpl fieldDescriptor = (ProtobufFieldImpl) protobuf;
                    int ordinal = fieldDescriptor.encoding.ordinal();
                    int tag = fieldDescriptor.tag;
                    if (ordinal == 0) {
                        writeVarint32(tag << 3);
                        writeVarint32(flag);
                    } else if (ordinal == 1) {
                        writeVarint32(tag << 3);
                        writeVarint32((flag << 1) ^ (flag >> 31));
                    } else if (ordinal == 2) {
                        writeVarint32((tag << 3) | 5);
                        this.output.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(flag).array());
                    }
                } else {
                    throw new EncodingError("Field has no @Protobuf config");
                }
            }
            return this;
        } else if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return this;
            }
            // Byte arrays are written as given under wire type 2, with their length as the prefix.
            writeVarint32((getTag(key) << 3) | 2);
            writeVarint32(bytes.length);
            this.output.write(bytes);
            return this;
        } else {
            // For all other types, the lookup order is: an exact-class object encoder, an
            // exact-class scalar encoder, NumberedEnum, Enum, and finally the fallback encoder.
            // Lookups use getClass, so a subclass does not match an encoder registered for its
            // parent.
            Encoder encoder = (Encoder) this.objectEncoders.get(obj.getClass());
            if (encoder != null) {
                writeNested(encoder, key, obj, skipDefault);
                return this;
            }
            ScalarEncoder scalarEncoder = (TypedScalarEncoder) this.valueEncoders.get(obj.getClass());
            if (scalarEncoder != null) {
                ScalarContext context = this.valueContext;
                // The shared context is reset, so the scalar encoder writes under this key with
                // this call's skipDefault.
                context.consumed = false;
                context.field = key;
                context.skipDefault = skipDefault;
                scalarEncoder.encode(obj, context);
                return this;
            } else if (obj instanceof NumberedEnum) {
                // Enum values always skip zero, ignoring the caller's skipDefault.
                writeIntField(key, ((NumberedEnum) obj).getNumber(), true);
                return this;
            } else if (obj instanceof Enum) {
                writeIntField(key, ((Enum) obj).ordinal(), true);
                return this;
            } else {
                writeNested(this.fallbackEncoder, key, obj, skipDefault);
                return this;
            }
        }
    }

    /**
     * Example: 300 is binary 1_0010_1100. Its low 7 bits, 0x2C, are written with the continuation
     * bit set as 0xAC, then 300 >>> 7 = 2 is written as 0x02. The unsigned shift makes a negative
     * value end after 5 bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        while ((value & -128) != 0) {
            this.output.write((value & 0x7f) | 128);
            value >>>= 7;
        }
        this.output.write(value & 0x7f);
    }

    /**
     * Uses the same 7-bit grouping on 64 bits; a negative long takes 10 bytes before the unsigned
     * shift clears the high bits.
     */
    public final void writeVarint64(long value) throws IOException {
        while (true) {
            long high = -128 & value;
            if (high != 0) {
                this.output.write((((int) value) & 0x7f) | 128);
                value >>>= 7;
            } else {
                this.output.write(((int) value) & 0x7f);
                return;
            }
        }
    }

    @Override
    public final ProtoFieldWriter writeObject(FieldKey key, Object obj) throws IOException {
        // The interface entry points always pass skipDefault true, so zeros, empty strings and
        // empty nested messages are left out, as in proto3.
        writeField(key, obj, true);
        return this;
    }

    @Override
    public final ProtoFieldWriter writeInt(FieldKey key, int value) throws IOException {
        writeIntField(key, value, true);
        return this;
    }

    @Override
    public final ProtoFieldWriter writeLong(FieldKey key, long value) throws IOException {
        writeLongField(key, value, true);
        return this;
    }
}
