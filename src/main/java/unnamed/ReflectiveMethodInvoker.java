/*
 * Calls a stored static method by reflection, passing the requested Class and the stored int as
 * its two arguments, after KeyRequest.assertInstantiable has checked the class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveMethodInvoker
        extends KeyRequest
{
    public final Method method;
    public final int extra;

    public ReflectiveMethodInvoker(int i, Method target)
    {
        super(3);
        method = target;
        extra = i;
    }

    @Override
    public final Object invokeWith(Class type)
            throws IllegalAccessException, InvocationTargetException
    {
        KeyRequest.assertInstantiable(type);
        Method target = method;
        Object args[] = new Object[2];
        args[0] = type;
        args[1] = Integer.valueOf(extra);
        // A null receiver means the method must be static; for an instance method, invoke throws
        // NullPointerException.
        return target.invoke(null, args);
    }
}
