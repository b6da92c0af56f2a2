package locks

/**
 * Gives a non-null value on each call, as made by createProvider.
 */
interface Provider<out T : Any> : () -> T
