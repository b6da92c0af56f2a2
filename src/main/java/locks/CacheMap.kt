package locks

/**
 * A cache whose computed value may be null; a key's value is computed once.
 */
interface CacheMap<in K : Any, V : Any> {
    fun computeIfAbsent(key: K, computation: () -> V?): V?
}
