package unnamed;

import java.lang.reflect.Method;

/**
 * Reflection helpers.
 */
public final class StringUtils2 {
    /** ProfileInstaller's diagnostics callback: the install result is only logged. */
    public static final InstallResultCallback diagnostics =
            (code, data) -> android.util.Log.d("ProfileInstaller", "result " + code);

    private StringUtils2() {
    }

    /**
     * Calls the named method of target, public or not, declared by its class or a superclass.
     * Throws NoSuchMethodException when no class declares it, and passes on what the call throws.
     */
    public static Object invokeReflective(Object target, String name, Class[] parameterTypes, Object[] args)
            throws ReflectiveOperationException {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Method method = cls.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // Tries the superclass.
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }

    /** The text trimmed, or null when it is null or blank. */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }
}
