/*
 * Declares one factory for this package's lazy values and maps: Condition2 and Provider builders,
 * cache, memoized and synchronized maps, and memoizing function wrappers.
 */
package locks

interface LockFactory {
    fun <T : Any> createLazyCondition(block: () -> T): Condition2<T>
    fun <T : Any> createDefaultCondition(block: () -> T, defaultValue: T): Condition2<T>
    fun <T> evaluate(block: () -> T): T
    fun <T : Any> createProvider(initializer: () -> T): Provider<T>
    /**
     * Takes a value supplier, a fallback that receives a Boolean, and a listener for changed
     * values.
     */
    fun <T : Any> createCondition(
            valueProvider: () -> T,
            fallback: (Boolean) -> T,
            onChanged: (T) -> Unit
    ): Condition2<T>

    fun <K : Any, V : Any> createCacheMap(): CacheMap<K, V>
    fun <K : Any, V : Any> createMemoizedMap(function: (K) -> V): MemoizedFunction<K, V>
    fun <K : Any, V : Any> createSynchronizedMap(): SynchronizedMap<K, V>
    fun <K : Any, V : Any> memoize(function: (K) -> V): ResultFunction<K, V>
}
