package pool

import androidx.core.util.Pools.Pool as ObjectPool

/**
 * A very simple fixed size [ObjectPool] implementation that
 * can be used as a base class.
 * Note that this implementation is not thread safe.
 *
 * @param maxPoolSize The maximum number of objects to keep in the pool
 */
internal open class BoundedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T> {

     /**
      * Used as a stack: slots below count hold pooled objects, the rest stay null.
      */
     val items: Array<Any?>

     var count = 0

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxPoolSize)
    }

    override fun release(instance: T): Boolean {
        // Identity scan rejects releasing the same instance twice.
        for (idx in 0 until count) {
            if (items[idx] === instance) {
                error("Already in the pool!")
            }
        }
        if (count < items.size) {
            items[count] = instance
            count++
            return true
        }
        return false
    }

    override fun acquire(): T? =
            if (count > 0) {
                count--
                @Suppress("UNCHECKED_CAST")
                (items[count] as T).also {
                    // Clearing the slot drops the pool's reference to the handed-out object.
                    items[count] = null
                }
            } else null
}
