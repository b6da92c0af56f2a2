package locks

/**
 * A function over a non-null argument whose result for each argument is computed once, as made by
 * createMemoizedMap.
 */
interface MemoizedFunction<in K : Any, out V : Any> : (K) -> V
