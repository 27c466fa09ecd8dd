/*
 * Looks up Throwable.addSuppressed(Throwable) once by reflection when the object initializes and
 * exposes it as addSuppressedMethod. The field is null when Throwable has no public method with
 * that signature.
 */
package unnamed

import java.lang.reflect.Method

internal object ThrowableSuppressionHelper {
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods: Array<Method> = Throwable::class.java.methods
        var bestMethod: Method? = null
        for (value in methods) {
            if (value.name == "addSuppressed") {
                val parameterTypes: Array<Class<*>> = value.parameterTypes
                // Only the overload that takes a single Throwable qualifies, and the search stops
                // at the first match.
                if (parameterTypes.size == 1 && parameterTypes[0] == Throwable::class.java) {
                    bestMethod = value
                    break
                }
            }
        }
        addSuppressedMethod = bestMethod
        // Looks for getSuppressed; the result is not kept.
        for (value in methods) {
            if (value.name == "getSuppressed") break
        }
    }
}
