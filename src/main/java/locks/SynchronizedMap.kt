package locks

/**
 * A cache of non-null values guarded by the factory's lock; a key's value is computed once.
 */
interface SynchronizedMap<in K : Any, V : Any> {
    fun computeIfAbsent(key: K, computation: () -> V): V
}
