/*
 * Gson TypeAdapterFactory whose type field picks the kind of type it serves: arrays, Date, Object,
 * SQL date, time and timestamp, enums, or classes that redirect through JsonAnnotation. create
 * returns an adapter only when the requested TypeToken matches that kind and returns null
 * otherwise, which in Gson leaves the type to other factories. Some branches ask gson for a
 * further adapter, for array elements, for Date or for the annotated target class.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

public final class DateTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Selects a branch of create: values 0 to 6 map to fixed kinds, and any other value handles
     * JsonAnnotation redirection.
     */
    public final int type;

    public DateTypeAdapterFactory(int i) {
        this.type = i;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public TypeAdapter create(Gson gson, TypeToken typeToken) {
        TypeAdapter adapter = null;
        switch (type) {
            case 0:
                Type arrayType = typeToken.type;
                // Covers both generic arrays such as List<String>[] and plain array classes such
                // as int[].
                boolean isArray = arrayType instanceof GenericArrayType ||
                        (arrayType instanceof Class && ((Class) arrayType).isArray());
                if (isArray) {
                    Type componentType = arrayType instanceof GenericArrayType?
                            ((GenericArrayType) arrayType).getGenericComponentType() :
                            ((Class) arrayType).getComponentType();
                    // Resolves the element adapter through gson, so String[] builds an
                    // ArrayTypeAdapter around gson's String adapter and the raw String class.
                    TypeAdapter componentAdapter = gson.getAdapter(new TypeToken(componentType));
                    adapter = new ArrayTypeAdapter(gson, componentAdapter, AtomicHelper.toRawClass(componentType));
                }
                break;
            case 1:
                // Compares raw types exactly, so Date subclasses such as java.sql.Date and
                // Timestamp do not match here and fall to cases 3 to 5.
                if (typeToken.rawType == Date.class) {
                    adapter = new DateAdapter();
                }
                break;
            case 2:
                if (typeToken.rawType == Object.class) {
                    adapter = new ObjectAdapter(gson);
                }
                break;
            case 3:
                if (typeToken.rawType == java.sql.Date.class) {
                    adapter = new SqlDateAdapter();
                }
                break;
            case 4:
                if (typeToken.rawType == Time.class) {
                    adapter = new SqlTimeAdapter();
                }
                break;
            case 5:
                if (typeToken.rawType == Timestamp.class) {
                    // Timestamps reuse whatever Date adapter gson resolves, so any registered Date
                    // handling applies to them too.
                    TypeAdapter dateAdapter = gson.getAdapter(new TypeToken(Date.class));
                    adapter = new TimestampAdapter(dateAdapter, 3);
                }
                break;
            case 6:
                Class<Enum> enumClass = Enum.class;
                Class rawType = typeToken.rawType;
                // Matches enum types and their constant-specific subclasses but not Enum itself; a
                // constant with a body has an anonymous class whose isEnum is false, so its
                // superclass, the declared enum, is used.
                if (enumClass.isAssignableFrom(rawType) &&
                        rawType != Enum.class) {
                    Class targetClass = rawType.isEnum()? rawType : rawType.getSuperclass();
                    adapter = new EnumAdapter(targetClass);
                }
                break;
            default:
                Class actualType = typeToken.rawType;
                JsonAnnotation annotation = (JsonAnnotation) actualType.getAnnotation(JsonAnnotation.class);
                // Redirects to the adapter of the class named by the annotation; the
                // self-reference check stops a class annotated with itself from asking gson for
                // its own adapter again.
                if (annotation != null && actualType != annotation.value()) {
                    Class annotatedType = annotation.value();
                    adapter = gson.getAdapter(new TypeToken(annotatedType));
                }
                break;
        }
        return adapter;
    }
}
