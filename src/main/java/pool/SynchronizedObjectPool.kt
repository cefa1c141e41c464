package pool

import androidx.core.util.Pools.Pool as ObjectPool

/**
 * A very simple fixed size [ObjectPool] implementation.
 *
 * @property maxPoolSize The maximum number of objects to keep in the pool
 */
internal class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : BoundedObjectPool<T>(maxPoolSize) {

    private val lock = Any()

    /**
     * One shared lock makes the duplicate scan and the push atomic.
     */
    override fun release(instance: T): Boolean = synchronized(lock) { super.release(instance) }

    override fun acquire(): T? = synchronized(lock) { super.acquire() }
}
