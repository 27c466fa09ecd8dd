package com.opera.app.utilities;

import android.os.Build;

import java.lang.reflect.Method;

import org.chromium.base.annotations.JNINamespace;

import unnamed.aqk;

/**
 * Dalvik method interceptor helper.
 */
@JNINamespace("com::opera::app::utilities")
public abstract class DalvikInterceptor {

    /**
     * Disable construction.
     */
    private DalvikInterceptor() {
    }

    /**
     * Write a String representation of the type of this object into the
     * StringBuilder buffer.
     *
     * @param builder StringBuilder to use for the description string.
     * @param type Class used to create the description string.
     * @return The buffer argument.
     */
    private static StringBuilder appendTypeDescriptor(StringBuilder builder, Class<?> type) {
        // Each array dimension adds a leading '[' before the element type, so int[][] becomes
        // "[[I".
        while (type.isArray()) {
            builder.append('[');
            type = type.getComponentType();
        }
        // Primitive types map to the single-letter JVM descriptors below.
        if (type.isPrimitive()) {
            char descriptor;
            if (type == int.class) {
                descriptor = 'I';
            } else if (type == long.class) {
                descriptor = 'J';
            } else if (type == byte.class) {
                descriptor = 'B';
            } else if (type == char.class) {
                descriptor = 'C';
            } else if (type == short.class) {
                descriptor = 'S';
            } else if (type == boolean.class) {
                descriptor = 'Z';
            } else if (type == double.class) {
                descriptor = 'D';
            } else if (type == float.class) {
                descriptor = 'F';
            } else if (type == void.class) {
                descriptor = 'V';
            } else {
                // A primitive with no matching letter appends nothing and returns the buffer
                // unchanged.
                return builder;
            }
            builder.append(descriptor);
        } else {
            // Reference types become 'L', the slash-separated binary name, then ';'. For example,
            // java.lang.String gives "Ljava/lang/String;". Nested classes keep the '$' that
            // getName returns.
            builder.append('L').append(type.getName().replace('.', '/')).append(';');
        }
        return builder;
    }

    /**
     * Create a string representation of the type of this object.
     *
     * @param type Class used to create the description string.
     * @return The description string.
     */
    private static String describeType(Class<?> type) {
        return appendTypeDescriptor(new StringBuilder(), type).toString();
    }

    /**
     * Whether loading the x86 library has already been attempted.
     */
    private static boolean libraryLoaded;

    /**
     * Install a new managed method instead of an a real method.
     * <p>
     * The new method will be installed in place of the one passed in first
     * argument <tt>method</tt>. Any call to the original method will actually
     * call the alternate <tt>alternate</tt> method instead.
     *
     * @param method The original method which will be called and replaced by
     *            the alternate one.
     * @param alternate The alternate method which will be called instead of the
     *            original one.
     *
     * @return The <tt>method</tt> parameter or <tt>null</tt> if the
     *         interceptions could not be done successfully. Note that even
     *         though intercepted, the <tt>method</tt> object will continue to
     *         reflect the original method.
     */
    public static Method interceptMethod(Method method, Method alternate) {
        boolean unsupported;
        // On these two SDK and model pairs no interception is attempted, so result stays false and
        // null is returned.
        if (Build.VERSION.SDK_INT == 18 && "AOSP on ARM Emulator".equals(Build.MODEL)) {
            unsupported = true;
        } else if (Build.VERSION.SDK_INT == 19 && "SD4930UR".equals(Build.MODEL)) {
            unsupported = true;
        } else {
            unsupported = false;
        }
        boolean result = false;
        if (!unsupported) {
            // The declaring class is passed as a full descriptor such as "Lcom/example/Foo;", not
            // as a dotted class name.
            String className = describeType(method.getDeclaringClass());
            String methodName = method.getName();
            // This builds a JVM method descriptor. For example, (int, String) returning void gives
            // "(ILjava/lang/String;)V".
            StringBuilder builder = new StringBuilder("(");
            for (Class<?> type : method.getParameterTypes()) {
                appendTypeDescriptor(builder, type);
            }
            builder.append(')');
            appendTypeDescriptor(builder, method.getReturnType());
            String methodSignature = builder.toString();
            // For the alternate, only its class descriptor and name are sent; no signature is
            // built for it.
            String alternateClassName = describeType(alternate.getDeclaringClass());
            String alternateMethodName = alternate.getName();
            // isStatic is always passed as false here, whatever the modifiers of method are.
            result = nativeInterceptMethod(
                    className, methodName, methodSignature,
                    alternateClassName, alternateMethodName, false);
            // After a failure the call is retried once, but only if the x86 library loads during
            // this call. loadX86Library succeeds at most once per process, so later failures are
            // not retried.
            if (!result) {
                if (loadX86Library()) {
                    result = nativeInterceptMethod(
                            className, methodName, methodSignature,
                            alternateClassName, alternateMethodName, false);
                }
            }
        }
        return result ? method : null;
    }

    /**
     * Load and set up the x86 Dalvik debugging library.
     *
     * @return true if the library is sucessfully installed, otherwise false.
     */
    private static boolean loadX86Library() {
        // The flag is set before the load is attempted. The load therefore runs at most once, even
        // when it throws, and every later call returns false.
        if (!libraryLoaded && aqk.o()) {
            libraryLoaded = true;
            // Any Throwable, including a link error from loadLibrary or setupX86, is swallowed and
            // false is returned.
            try {
                System.loadLibrary("tix86");
                setupX86();
                return true;
            } catch (Throwable t) {
                // Ignore.
            }
        }
        return false;
    }

    /**
     * Set up the x86 Dalvik debugging library.
     */
    private static native void setupX86();

    /**
     * Install a new managed method instead of an a real method.
     * <p>
     * The new method will be installed in place of the one passed in first
     * arguments. Any call to the original method will actually call the
     * alternative instead.
     *
     * @param decl The name of the class of the method to intercept.
     * @param name The name of the method to intercept.
     * @param sig The signature of the method to intercept.
     * @param newdecl The alternative class of the alternative method to call
     *            instead of the original one.
     * @param newname The alternative name of the alternative method to call
     *            instead of the original one.
     * @param isStatic Whether the method is static or not.
     *
     * @return <b>true</b> if the interceptions could be done successfully,
     *         otherwise <b>false</b>.
     */
    private static native boolean nativeInterceptMethod(
            String decl, String name, String sig,
            String newdecl, String newname,
            boolean isStatic);
}
