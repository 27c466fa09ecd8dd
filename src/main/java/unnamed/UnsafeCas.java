/*
 * Compare-and-set on an object field through Unsafe, with the long argument used as the field
 * offset. It retries while the field still holds the expected object and returns false once
 * another value is seen.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCas{

    public static boolean compareAndSetRetry(Unsafe unsafe,
                                      Object object,
                                      long remaining,
                                      Object expectedCapacity,
                                      Object updatedCapacity) {

        do {
            if (unsafe.compareAndSwapObject(object, remaining, expectedCapacity, updatedCapacity)) {
                return true;
            }
        } while (unsafe.getObject(object, remaining) == expectedCapacity);

        return false;

    }

}
