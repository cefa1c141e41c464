/*
 * Adds a suppressed exception to a cause through Throwable.addSuppressed(Throwable), which is
 * found by reflection once when AddSuppressedHolder is initialized. If the method is not found,
 * the call does nothing.
 */
package app.util3

import java.lang.reflect.Method

class SuppressionHelper {
  fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
    AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
  }

  object AddSuppressedHolder {

    val addSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull { method ->
          method.name == "addSuppressed" &&
              method.parameterTypes.singleOrNull() == Throwable::class.java
        }

    init {
      // getSuppressed is looked up as well, but the result is not kept
      Throwable::class.java.methods.firstOrNull { method -> method.name == "getSuppressed" }
    }
  }
}
