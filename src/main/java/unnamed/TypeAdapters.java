/*
 * Builds a fixed set of type adapter factories for built-in Java types, once, in the static
 * initializer. Each adapter is a BuiltinTypeAdapter chosen by an int selector. SingleTypeFactory
 * binds one class to an adapter and TwoTypeFactory binds a pair of classes. Their last constructor
 * argument is 0 from the two helper methods, or 1 in a few direct calls. Some adapters are wrapped
 * with nullSafe() before registration, while the others, and the bare BuiltinTypeAdapter and
 * SpecialTypeFactory fields, are stored as constructed.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

public abstract class TypeAdapters {
    public static final SingleTypeFactory BITSET_ADAPTER;
    public static final TwoTypeFactory BOOLEAN_ADAPTER;
    public static final BuiltinTypeAdapter BOOLEAN_FACTORY;
    public static final TwoTypeFactory BYTE_ADAPTER;
    public static final TwoTypeFactory SHORT_ADAPTER;
    public static final TwoTypeFactory INTEGER_ADAPTER;
    public static final SingleTypeFactory ATOMIC_INTEGER_ADAPTER;
    public static final SingleTypeFactory ATOMIC_BOOLEAN_ADAPTER;
    public static final SingleTypeFactory ATOMIC_INTEGER_ARRAY_ADAPTER;
    public static final BuiltinTypeAdapter NUMBER_FACTORY;
    public static final SingleTypeFactory NUMBER_ADAPTER;
    public static final TwoTypeFactory CHARACTER_ADAPTER;
    public static final BuiltinTypeAdapter STRING_FACTORY;
    public static final BuiltinTypeAdapter STRING_BUILDER_FACTORY;
    public static final SingleTypeFactory STRING_ADAPTER;
    public static final SingleTypeFactory STRING_BUILDER_ADAPTER;
    public static final SingleTypeFactory STRING_BUFFER_ADAPTER;
    public static final SingleTypeFactory CLASS_ADAPTER;
    public static final SingleTypeFactory URL_ADAPTER;
    public static final SingleTypeFactory URI_ADAPTER;
    public static final SingleTypeFactory INET_ADDRESS_ADAPTER;
    public static final SingleTypeFactory UUID_ADAPTER;
    public static final SingleTypeFactory CURRENCY_ADAPTER;
    public static final SpecialTypeFactory LOCALE_FACTORY;
    public static final TwoTypeFactory CALENDAR_ADAPTER;
    public static final SingleTypeFactory LOCALE_ADAPTER;
    public static final BuiltinTypeAdapter CALENDAR_FACTORY;
    public static final SingleTypeFactory UUID_TYPE_ADAPTER;
    public static final SpecialTypeFactory CURRENCY_FACTORY;

    static {
        // nullSafe() is applied to the Class, BitSet, AtomicInteger, AtomicBoolean,
        // AtomicIntegerArray and Currency adapters; every other factory gets its adapter as
        // constructed.
        CLASS_ADAPTER = newClassAdapter(Class.class, new BuiltinTypeAdapter(12).nullSafe());
        BITSET_ADAPTER = newClassAdapter(BitSet.class, new BuiltinTypeAdapter(22).nullSafe());
        // This adapter is reachable only through BOOLEAN_ADAPTER; BOOLEAN_FACTORY is a separate
        // instance with its own selector.
        BuiltinTypeAdapter booleanAdapter = new BuiltinTypeAdapter(23);
        BOOLEAN_FACTORY = new BuiltinTypeAdapter(24);
        // Built directly, but equivalent to newPrimitiveAdapter(Boolean.TYPE, Boolean.class,
        // booleanAdapter), which also passes 0.
        BOOLEAN_ADAPTER = new TwoTypeFactory(Boolean.TYPE, Boolean.class, booleanAdapter, 0);
        // The primitive class and its boxed class are bound to the same adapter instance.
        BYTE_ADAPTER = newPrimitiveAdapter(Byte.TYPE, Byte.class, new BuiltinTypeAdapter(25));
        SHORT_ADAPTER = newPrimitiveAdapter(Short.TYPE, Short.class, new BuiltinTypeAdapter(26));
        INTEGER_ADAPTER = newPrimitiveAdapter(Integer.TYPE, Integer.class, new BuiltinTypeAdapter(27));
        ATOMIC_INTEGER_ADAPTER = newClassAdapter(AtomicInteger.class, new BuiltinTypeAdapter(28).nullSafe());
        ATOMIC_BOOLEAN_ADAPTER = newClassAdapter(AtomicBoolean.class, new BuiltinTypeAdapter(29).nullSafe());
        ATOMIC_INTEGER_ARRAY_ADAPTER = newClassAdapter(AtomicIntegerArray.class, new BuiltinTypeAdapter(4).nullSafe());
        // NUMBER_FACTORY and the adapter inside NUMBER_ADAPTER are distinct instances with
        // different selectors.
        NUMBER_FACTORY = new BuiltinTypeAdapter(5);
        NUMBER_ADAPTER = newClassAdapter(Number.class, new BuiltinTypeAdapter(6));
        CHARACTER_ADAPTER = newPrimitiveAdapter(Character.TYPE, Character.class, new BuiltinTypeAdapter(7));
        // stringAdapter goes into STRING_ADAPTER, while STRING_FACTORY and STRING_BUILDER_FACTORY
        // each hold their own instance.
        BuiltinTypeAdapter stringAdapter = new BuiltinTypeAdapter(8);
        STRING_FACTORY = new BuiltinTypeAdapter(9);
        STRING_BUILDER_FACTORY = new BuiltinTypeAdapter(10);
        STRING_ADAPTER = newClassAdapter(String.class, stringAdapter);
        STRING_BUILDER_ADAPTER = newClassAdapter(StringBuilder.class, new BuiltinTypeAdapter(11));
        STRING_BUFFER_ADAPTER = newClassAdapter(StringBuffer.class, new BuiltinTypeAdapter(13));
        URL_ADAPTER = newClassAdapter(URL.class, new BuiltinTypeAdapter(14));
        URI_ADAPTER = newClassAdapter(URI.class, new BuiltinTypeAdapter(15));
        // Passes 1 where newClassAdapter passes 0; CALENDAR_ADAPTER and UUID_TYPE_ADAPTER also use
        // 1, and every other factory here uses 0.
        INET_ADDRESS_ADAPTER = new SingleTypeFactory(InetAddress.class, new BuiltinTypeAdapter(16), 1);
        UUID_ADAPTER = newClassAdapter(UUID.class, new BuiltinTypeAdapter(17));
        CURRENCY_ADAPTER = newClassAdapter(Currency.class, new BuiltinTypeAdapter(18).nullSafe());
        // SpecialTypeFactory takes only a selector and no class, unlike the other factories here.
        LOCALE_FACTORY = new SpecialTypeFactory(5);
        // Binds Calendar and GregorianCalendar to one adapter that is not wrapped with nullSafe().
        CALENDAR_ADAPTER = new TwoTypeFactory(Calendar.class, GregorianCalendar.class, new BuiltinTypeAdapter(19), 1);
        LOCALE_ADAPTER = newClassAdapter(Locale.class, new BuiltinTypeAdapter(20));
        CALENDAR_FACTORY = new BuiltinTypeAdapter(21);
        // Reads CALENDAR_FACTORY, so it must stay after that field is assigned; the same adapter
        // instance serves JsonTree.class here and is also exposed on its own.
        UUID_TYPE_ADAPTER = new SingleTypeFactory(JsonTree.class, CALENDAR_FACTORY, 1);
        CURRENCY_FACTORY = new SpecialTypeFactory(6);
    }

    /**
     * Binds exactly one class, passing 0 as the last factory argument.
     */
    public static SingleTypeFactory newClassAdapter(Class cls, TypeAdapter adapter) {
        return new SingleTypeFactory(cls, adapter, 0);
    }

    /**
     * Pairs two classes with one adapter and 0 as the last argument; every call here passes a
     * primitive class and its boxed class.
     */
    public static TwoTypeFactory newPrimitiveAdapter(Class cls, Class cls2, BuiltinTypeAdapter adapter) {
        return new TwoTypeFactory(cls, cls2, adapter, 0);
    }
}
