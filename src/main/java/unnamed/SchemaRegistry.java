/*
 * Caches one MessageSchema per protobuf message class, shared through INSTANCE. getSchema looks
 * the class up in a concurrent map. On a miss it checks that the class is a lite or full generated
 * message and asks the schema factory's info factory for the raw message info. It then builds
 * either a MessageSetSchema or a field schema from lite or full list, unknown-field and extension
 * schemas. The result is published with putIfAbsent, so callers racing on the same class get the
 * one schema that was stored.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE;
    /**
     * Keyed by message Class and holding the schema that getSchema built for it.
     */
    public final ConcurrentHashMap messageInfoCache;
    public final SchemaFactory schemaFactory;

    static {
        SchemaRegistry schemaRegistry = new SchemaRegistry();
        INSTANCE = schemaRegistry;
    }

    public SchemaRegistry() {
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        this.messageInfoCache = concurrentHashMap;
        SchemaFactory factory = new SchemaFactory();
        this.schemaFactory = factory;
    }

    public final MessageSchema getSchema(Class cls) {
        MessageSchema schema;
        Charset charset = ProtoInternal.CHARSET;
        // A null class fails with NullPointerException("messageType") before the cache is touched.
        if (cls != null) {
            ConcurrentHashMap concurrentHashMap = this.messageInfoCache;
            MessageSchema cached = (MessageSchema) concurrentHashMap.get(cls);
            // Two threads can both miss here and both build a schema; the putIfAbsent below
            // decides which one is kept.
            if (cached == null) {
                SchemaFactory factory = this.schemaFactory;
                factory.getClass();
                Class generatedClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
                // Lite message classes always pass. Any other class must be assignable to
                // GENERATED_MESSAGE_CLASS, and when that field is null the class is not checked
                // here at all.
                if (!GeneratedMessageLite.class.isAssignableFrom(cls)) {
                    Class messageClass = SchemaUtil.GENERATED_MESSAGE_CLASS;
                    if (messageClass != null) {
                        if (!messageClass.isAssignableFrom(cls)) {
                            throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                        }
                    }
                }
                RawMessageInfo info = (RawMessageInfo) factory.infoFactory.messageInfoFor(cls);
                // When info.flags has the bit with value 2 set, the result is a MessageSetSchema
                // built around the default instance instead of a per-field schema.
                if ((info.flags & 2) == 2) {
                    if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                        UnknownFieldSchema unknownFields = SchemaUtil.LITE_UNKNOWN_FIELD_SCHEMA;
                        ThrowStubs extensions = ExtensionSchemas.LITE;
                        cached = new MessageSetSchema(unknownFields, extensions, info.defaultInstance);
                    } else {
                        UnknownFieldSchema unknownFields = SchemaUtil.FULL_UNKNOWN_FIELD_SCHEMA;
                        ThrowStubs extensions = ExtensionSchemas.FULL;
                        // The full extension schema may be null, and building without it is
                        // refused with IllegalStateException, here and in the full field-schema
                        // branch below.
                        if (extensions != null) {
                            cached = new MessageSetSchema(unknownFields, extensions, info.defaultInstance);
                        } else {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                    }
                } else {
                    int instanceSchemas = InstanceSchemaHolder.READY;
                    int mapSchemas = MapSchemaHolder.READY;
                    if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                        // Only getSyntax() == 2 reaches case 1 and is built with a null extension
                        // schema. Any other value, for example 1 giving case 0, is built with the
                        // extension schema.
                        switch (info.getSyntax() - 1) {
                            case 1:
                                schema = SchemaBuilder.newSchema(info, ListFieldSchemas.LITE, SchemaUtil.LITE_UNKNOWN_FIELD_SCHEMA, null);
                                break;
                            default:
                                schema = SchemaBuilder.newSchema(info, ListFieldSchemas.LITE, SchemaUtil.LITE_UNKNOWN_FIELD_SCHEMA, ExtensionSchemas.LITE);
                                break;
                        }
                    } else {
                        switch (info.getSyntax() - 1) {
                            case 1:
                                schema = SchemaBuilder.newSchema(info, ListFieldSchemas.FULL, SchemaUtil.FULL_UNKNOWN_FIELD_SCHEMA, null);
                                break;
                            default:
                                UnknownFieldSchema unknownFields = SchemaUtil.FULL_UNKNOWN_FIELD_SCHEMA;
                                ThrowStubs extensions = ExtensionSchemas.FULL;
                                if (extensions != null) {
                                    schema = SchemaBuilder.newSchema(info, ListFieldSchemas.FULL, unknownFields, extensions);
                                    break;
                                } else {
                                    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                                }
                        }
                    }
                    cached = schema;
                }
                // putIfAbsent returns the schema that another thread stored first; returning that
                // one instead of ours keeps a single schema per class.
                MessageSchema existing = (MessageSchema) concurrentHashMap.putIfAbsent(cls, cached);
                if (existing != null) {
                    return existing;
                }
            }
            return cached;
        } else {
            throw new NullPointerException("messageType");
        }
    }
}
